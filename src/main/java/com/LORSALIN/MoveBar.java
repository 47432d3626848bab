/*
 * Kinematic box that run() sets moving right at a constant velocity and stop() halts by zeroing
 * damping and velocity. Box2D moves it between the two calls. Its size comes from nSize in pixels,
 * halved and scaled per axis, then converted with G.PTM_RATIO.
 */
package com.LORSALIN;

import com.LORSALIN.objects.BodyNode;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.nodes.CCSprite;

public class MoveBar extends BodyNode {
	
	boolean bWithRope;
	CCSprite spriteRope;
		
	public MoveBar(World world, Vector2 pos, Vector2 nSize)
	{
		//final body
		BodyDef bodyDef = new BodyDef();
		// A kinematic body ignores gravity and forces, so the velocity set in run() lasts until
		// stop().
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(pos.x/G.PTM_RATIO *G.scaled_width, pos.y/G.PTM_RATIO *G.scaled_height);
		//create a polygon
		PolygonShape shape = new PolygonShape();
		// These are half extents in scaled pixels. For example, nSize (100,20) at scale 1 puts the
		// corners at ±50/PTM_RATIO and ±10/PTM_RATIO.
		float wr = nSize.x/2 * G.scaled_width;
		float hr = nSize.y/2 * G.scaled_height;
		
		Vector2[] vertices = {
				new Vector2(wr/G.PTM_RATIO,-hr/G.PTM_RATIO),
				new Vector2(wr/G.PTM_RATIO,hr/G.PTM_RATIO),
				new Vector2(-wr/G.PTM_RATIO,hr/G.PTM_RATIO),
				new Vector2(-wr/G.PTM_RATIO,-hr/G.PTM_RATIO),
		};
		shape.set(vertices);
		//create a box
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density=2;
		fixtureDef.friction=1f;
		fixtureDef.restitution=0.01f;
		super.createBodyInWorld(world, bodyDef, fixtureDef);
	}

	@Override
	public void run() {
		// Horizontal velocity of 2 units, scaled by screen width, with no vertical part.
		body.setLinearVelocity(new Vector2( 2.0f * G.scaled_width, 0));
	}
	
	@Override
	public void stop() {
		body.setLinearDamping(0);
		body.setLinearVelocity(new Vector2(0, 0));
	}
}
