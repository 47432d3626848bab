/*
 * Static pane that, when run, plays its sprite action and rotates the turtle if the turtle is
 * close enough. run sets doRotate, and update notices it on the next frame. update then
 * unschedules itself and schedules endRotate one second later, which clears doRotate.
 */
package com.LORSALIN;

import com.LORSALIN.objects.BodyNode;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCSprite;

public class RotatePane extends BodyNode {

	Vector2 panePos;
	boolean doRotate;
	CCAnimate action;
	
	public RotatePane(World world, Vector2 position) {
		
		panePos = position;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(position.x/G.PTM_RATIO * G.scaled_width, position.y/G.PTM_RATIO * G.scaled_height);
		// add bar
		PolygonShape shape2 = new PolygonShape();		
		// Before scaling, the bar is 116 wide and reaches 10 above and 15 below the body origin,
		// in pixels that are then converted to physics units.
		Vector2[] vertices2 = {
				new Vector2(58f / G.PTM_RATIO * G.scaled_width, -15f / G.PTM_RATIO * G.scaled_height),
				new Vector2(58f / G.PTM_RATIO * G.scaled_width, 10f / G.PTM_RATIO * G.scaled_height),
				new Vector2(-58f / G.PTM_RATIO * G.scaled_width, 10f / G.PTM_RATIO * G.scaled_height),
				new Vector2(-58f / G.PTM_RATIO * G.scaled_width, -15f / G.PTM_RATIO * G.scaled_height)
		};
		shape2.set(vertices2);
		
		FixtureDef fixtureDef2 = new FixtureDef();
		fixtureDef2.shape = shape2;
		fixtureDef2.density=10;
		fixtureDef2.friction=1;
		fixtureDef2.restitution=0;
		
		super.createBodyInWorld(world, bodyDef, fixtureDef2);
		this.scheduleUpdate();
	}
	
	public void endRotate(float dt)
	{
		doRotate = false;
		unschedule("endRotate");
	}
	
	public void update(float dt)
	{
		if(doRotate){
			// update unschedules itself so that endRotate is scheduled only once; nothing here
			// schedules update again.
			unschedule("update");
			schedule("endRotate", 1.0f);
		}
	}
	
	float GetDistance(Vector2 p1, Vector2 p2){
		return (float)Math.sqrt((p1.x-p2.x)*(p1.x-p2.x) + (p1.y-p2.y)*(p1.y-p2.y));
	}
	
	@Override
	public void run()
	{
		if(!doRotate)
		{
			doRotate = true;
			
			if (action != null)
			{
				sprite.runAction(action);
			}
			
			GameLayer pLayer = G.sharedInstance;
			Turtle pTurtle = pLayer.aTurtle;
			// Body positions are in physics units, so the distance is multiplied by PTM_RATIO to
			// compare it with the pixel sizes below.
			float distance = GetDistance(pTurtle.body.getPosition(),body.getPosition()) * G.PTM_RATIO;
			
			float w,h,tH,MaxDist;
			w = (sprite.getBoundingBox().size.width) * G.scaled_width;
			h = (sprite.getBoundingBox().size.height) * G.scaled_height;
			tH = (pTurtle.getBoundingBox().size.height) * G.scaled_height;
			// MaxDist reaches half the pane width across and half the pane height plus half the
			// turtle height up. For example, w 116, h 25 and tH 40 give sqrt(58²+32.5²) ≈ 66.5.
			MaxDist = (float)Math.sqrt(w/2*w/2 + (h/2+tH/2)*(h/2+tH/2));
			
			if(distance < MaxDist){
				pTurtle.rotate();
			}
		}
	}
	
	@Override
	public void setSprite(CCSprite spNew) {
		// The sprite is placed at the body's position in pixels once, here. The Box2D angle is
		// turned into degrees and negated, because cocos2d rotation runs clockwise.
		sprite = spNew;
		sprite.setPosition(body.getPosition().x*G.PTM_RATIO , body.getPosition().y*G.PTM_RATIO);
		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
	}
	
}
