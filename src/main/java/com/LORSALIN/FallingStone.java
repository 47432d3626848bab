/*
 * Keeps a box-shaped dynamic body under a sprite that falls under physics and jumps back to a
 * fixed spot near the top once it drops low enough. The constructor builds the body, and update
 * copies the body's position onto the sprite each frame.
 */
package com.LORSALIN;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.nodes.CCSprite;

public class FallingStone extends CCSprite
{
	Body	bodyStone;
	
	public FallingStone(World world_, Vector2 vec_)
	{
		super("fallstone.png");
		setScaleX(G.scaled_width);
		setScaleY(G.scaled_height);
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Pixels become world meters by dividing by PTM_RATIO and then scaling; for example x 320
		// px at scale 1 gives 10 m.
		bodyDef.position.set(vec_.x/G.PTM_RATIO*G.scaled_width, vec_.y/G.PTM_RATIO*G.scaled_height);
 
		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half extents, hence the division by 2.
		dynamicBox.setAsBox(this.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, this.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 100f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0.01f;
		
		bodyStone = world_.createBody(bodyDef);
		bodyStone.createFixture(fixtureDef);
		bodyStone.setFixedRotation(true);
		scheduleUpdate();
	}
	public void update(float dt)
	{
		// once the stone has fallen below the screen, put it back at the top
		if(bodyStone.getPosition().y <= 0*G.scaled_height - 1*G.scaled_height)
		{
			bodyStone.setLinearDamping(0.4f*G.scaled_width);
			// The threshold is in meters, so the reset fires once y is at or below minus
			// scaled_height; the angle is kept as it is.
			bodyStone.setTransform(new Vector2(290/G.PTM_RATIO*G.scaled_width, 520/G.PTM_RATIO*G.scaled_height),bodyStone.getAngle());
		}
		this.setPosition(bodyStone.getPosition().x*G.PTM_RATIO, bodyStone.getPosition().y*G.PTM_RATIO);
	}
		
}
