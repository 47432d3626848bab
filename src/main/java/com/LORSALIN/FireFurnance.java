/*
 * Acts as an emitter that ticks every 0.02 seconds once it is constructed. Each tick adds one
 * small dynamic circle body and a firelet sprite on the shared game layer, and links them through
 * a BodyInfo stored as the body's user data.
 */
package com.LORSALIN;

import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class FireFurnance extends CCNode
{
	Vector2 furnacePos;
	World pWorld = null ;
	public FireFurnance(World world_,Vector2 vec_)
	{
		furnacePos = vec_;
		pWorld = world_;
		this.schedule("update",0.02f);
	}
	
	// spawns one firelet body with its sprite at a random spot above the furnace
	public void update(float dt) 
	{
		BodyDef bodyDef = new BodyDef();	
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// x gets a random offset of 0 to 179 px from the furnace; for example, furnace x 100 and a
		// draw of 50 give 150 px, about 4.69 m before scaling.
		bodyDef.position.set((new Random().nextInt(180)+furnacePos.x)/G.PTM_RATIO*G.scaled_width, furnacePos.y/G.PTM_RATIO*G.scaled_height);
 
		CircleShape dynamicBox = new CircleShape();
		// A radius of 5 px is about 0.16 m at scale 1.
		dynamicBox.setRadius(5/G.PTM_RATIO*G.scaled_width);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 2f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0.0f;		
		
		Body body = pWorld.createBody(bodyDef);
		body.createFixture(fixtureDef);
		
		CCSprite sp = CCSprite.sprite("firelet.png");
		// G.sharedInstance must be set before the first tick, or addChild below throws a
		// NullPointerException.
		GameLayer pLayer = G.sharedInstance;
		sp.setScaleX(G.scaled_width);
		sp.setScaleY(G.scaled_height);
		pLayer.addChild(sp,10);
		// The record marks the body as a firelet not yet flagged for removal; the sprite's
		// position is not set here.
		BodyInfo body_inf = new BodyInfo();
		body_inf.bRemoveFlag = false;
		body_inf.sprite = sp;
		body_inf.nBodyKind = G.TYPE_FIRELET;
		body.setUserData(body_inf);		
	}
}
