/*
 * Kinematic platform that, once run() is called, slides for moveLimit update steps in one of four
 * directions. It then stops with its direction reversed, so the next run moves it back. With
 * bWithRope set, each step also stretches spriteRope between ropeAnchor and the platform sprite.
 * direction, moveLimit, ropeAnchor and spriteRope are not set here and must be assigned before a
 * run.
 */
package com.LORSALIN;

import com.LORSALIN.objects.BodyNode;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class LiftRect extends BodyNode {
	
	/*
	 1: moves up
	 2: moves down
	 3: moves left
	 4: moves right
	 */
	int direction;
	/**
	 * Divides the per-step move, so larger values slow the lift; the constructor sets it to 1.
	 */
	float speed;
	/**
	 * The number of update calls a run lasts; moveDist counts them.
	 */
	float moveLimit;
	float moveDist;
	boolean doLift;
	CCAction action;
	
	boolean bWithRope;
	CGPoint ropeAnchor;
	CCSprite spriteRope;
	
	public LiftRect(World world, Vector2 pos, float nWidth, float nHeight)
	{
		//final body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(pos.x/G.PTM_RATIO *G.scaled_width, pos.y/G.PTM_RATIO *G.scaled_height);
		//create a polygon
		PolygonShape shape = new PolygonShape();
		float sx = nWidth/G.PTM_RATIO * G.scaled_width;
		// The box is made 5 units shorter than the given height before conversion to physics
		// units.
		float sy = (nHeight-5)/G.PTM_RATIO * G.scaled_height;
		
		Vector2[] vertices = {
				new Vector2(sx/2,sy/2),
				new Vector2(-sx/2,sy/2),
				new Vector2(-sx/2,-sy/2),
				new Vector2(sx/2,-sy/2)
		};
		shape.set(vertices);
		//create a box
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density=1;
		fixtureDef.friction=0.1f;
		fixtureDef.restitution=0.01f;
		super.createBodyInWorld(world, bodyDef, fixtureDef);
		
		speed = 1;
		doLift = false;
		this.scheduleUpdate();
	}

	public void update(float dt){
		if(!doLift)return;
		
		// moveDist counts frames and ignores dt.
		moveDist += 1;
		if(bWithRope){
			float nCurDist = 0;
			switch(direction){
			case G.DIRECT_UP:
			case G.DIRECT_DOWN:
				// The rope length is the gap between the anchor and the sprite along the moving
				// axis. The rope is centred halfway along that gap and scaled by gap/320, so a gap
				// of 160 gives scale 0.5.
				nCurDist = ropeAnchor.y*G.scaled_height-sprite.getPosition().y;
				spriteRope.setPosition(spriteRope.getPosition().x, ropeAnchor.y*G.scaled_height - nCurDist/2);
				spriteRope.setScaleY(nCurDist/320);
				break;
			case G.DIRECT_LEFT:
			case G.DIRECT_RIGHT:
				nCurDist = ropeAnchor.x*G.scaled_width-sprite.getPosition().x;
				spriteRope.setPosition(ropeAnchor.x*G.scaled_width - nCurDist/2, ropeAnchor.y*G.scaled_height);
				spriteRope.setScaleX(nCurDist/320);
				break;
			}
		}
		
		// directions up to 2 move vertically, the others horizontally
		float modeX = direction<=2 ? 0 : (direction%2==1 ? -1 : 1);
		// For example, direction 3 gives modeX -1 and modeY 0, and direction 1 gives modeX 0 and
		// modeY 1.
		float modeY = direction>2 ? 0 : (direction%2==1 ? 1 : -1);
		
		// The body is moved by setTransform each frame. At speed 1 each step is 0.3 scaled physics
		// units along the chosen axis.
		body.setTransform(new Vector2(body.getPosition().x+modeX*0.3f * G.scaled_width/speed,body.getPosition().y+modeY*0.3f * G.scaled_height/speed), body.getAngle());
		// G.tempBody is woken each step so that it is still simulated while the lift is moved
		// under it.
		if(G.tempBody != null)
			G.tempBody.setAwake(true);
		
		// Once the count reaches moveLimit the lift stops. The formula below maps 1 to 2, 2 to 1,
		// 3 to 4 and 4 to 3; for example, 3/3*2 + (3%2+1) = 2+2 = 4.
		if(moveDist >= moveLimit){
			doLift = false;
			// reverse the direction (1<->2, 3<->4)
			direction = direction/3*2 + (direction%2+1);
		}
	}
		
	@Override
	public void run() {
		
		// A run while the lift is already moving is ignored; otherwise the step count restarts
		// from zero.
		if(!doLift){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
			moveDist = 0;
			doLift = true;
		}
		
	}
}
