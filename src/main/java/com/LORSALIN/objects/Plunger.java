/*
 * A launcher piece: a dynamic wedge-shaped body slides on a prismatic joint tied to a kinematic
 * anchor body. run plays a sound, starts the sprite animation and sets doPlunge. update then
 * enables the joint motor and schedules endPlunge, which after 0.2 seconds clears the flag and
 * disables the motor. onExit destroys the joint before the node leaves.
 */
package com.LORSALIN.objects;

import com.LORSALIN.G;
import com.LORSALIN.R;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class Plunger extends BodyNode {
	Vector2 plungerPos;

	PrismaticJoint joint = null;

	boolean doPlunge;

	float nAngle;
	float nForce;

	public CCAnimate action;

    @Override
    public void onExit() {
    	if (joint != null) {
    	    body.getWorld().destroyJoint(joint);
    	}
    	
	    super.onExit();
    }

	public Plunger(World world, Vector2 pos, float angle, float force) {
		plungerPos = pos;
		nAngle = ccMacros.CC_DEGREES_TO_RADIANS(angle);

		// body def
		BodyDef bodydef = new BodyDef();
		bodydef.type = BodyType.DynamicBody;
		bodydef.position.set(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height);
		bodydef.angle = nAngle;

		Vector2[] vert;
		PolygonShape pshape = new PolygonShape();

		vert = new Vector2[4];
		// Four corners in body space, wider at the top (y = 9, x = ±30) than at the bottom (y =
		// -30, x = ±20), each scaled from points to world units.
		vert[0] = new Vector2(20.0f / G.PTM_RATIO * G.scaled_width, -30.0f / G.PTM_RATIO * G.scaled_height);
		vert[1] = new Vector2(30.0f / G.PTM_RATIO * G.scaled_width, 9.0f / G.PTM_RATIO * G.scaled_height);
		vert[2] = new Vector2(-30.0f / G.PTM_RATIO * G.scaled_width, 9.0f / G.PTM_RATIO * G.scaled_height);
		vert[3] = new Vector2(-20.0f / G.PTM_RATIO * G.scaled_width, -30.0f / G.PTM_RATIO * G.scaled_height);

		pshape.set(vert);

		FixtureDef fixdef = new FixtureDef();
		fixdef.shape = pshape;
		fixdef.density = 2.0f;
		fixdef.friction = 1.0f;
		fixdef.restitution = 0.01f;

		super.createBodyInWorld(world, bodydef, fixdef);
		nForce = force;

		attachPlunger();

		scheduleUpdate();

	}

	void attachPlunger() {
		// create second body
		BodyDef def2 = new BodyDef();
		// The anchor sits 2 * scaled_height world units below the plunger body.
		def2.position.set(body.getPosition().x, body.getPosition().y - 2 * G.scaled_height);
		def2.type = BodyType.KinematicBody;
		Body plcontrol = body.getWorld().createBody(def2);

		// create prismatic joint
		PrismaticJointDef pjd = new PrismaticJointDef();
		// Adding 1.57 to the angle turns the axis roughly a quarter turn, so with angle 0 the axis
		// is about (0.0008, 1.0), pointing up.
		float a = 1.57f;

		float px = (float) Math.cos(a + nAngle);
		float py = (float) Math.sin(a + nAngle);
		Vector2 axis = new Vector2(px, py);

		// Larger screens scale the travel, force and speed by scaled_height. For example, force 2
		// at scaled_height 1.5 gives travel 0.45, maxMotorForce 900 and motorSpeed 300, while at
		// or below 1.1111 the same force gives 0.3, 400 and 160.
		if (G.scaled_height <= 1.1111f) {
			pjd.initialize(plcontrol, this.body, plcontrol.getPosition(), axis);
			pjd.lowerTranslation = 0.0f;
			pjd.upperTranslation = 0.3f;
			pjd.enableLimit = true;
			pjd.maxMotorForce = 200 * nForce;
			pjd.motorSpeed = 80 * nForce;
			pjd.enableMotor = false;
		} else {
			pjd.initialize(plcontrol, this.body, plcontrol.getPosition(), axis);
			pjd.lowerTranslation = 0.0f;
			pjd.upperTranslation = 0.3f * G.scaled_height;
			pjd.enableLimit = true;
			pjd.maxMotorForce = 300 * nForce * G.scaled_height;
			pjd.motorSpeed = 100 * nForce * G.scaled_height;
			pjd.enableMotor = false;
		}
		joint = (PrismaticJoint) body.getWorld().createJoint(pjd);
	}

	public void endPlunge(float delta) {
		doPlunge = false;
		unschedule("endPlunge");
		joint.enableMotor(false);
	}

	public void update(float delta) {
		if (doPlunge) {

			// The motor stays on until endPlunge runs, pushing the body toward the joint's upper
			// limit.
			joint.enableMotor(true);

			schedule("endPlunge", 0.2f);

		}
	}

	@Override
	public void run() {

		// Calls are ignored while a plunge is running, so repeated calls cannot restart the sound
		// or the animation.
		if (!doPlunge) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.turtlejump);
			doPlunge = true; // update(dt)

			if (action != null) {
				sprite.runAction(CCSequence.actions(action, action.reverse()));
			}
		}
	}

	@Override
	public void setSprite(CCSprite spNew) {
		sprite = spNew;
		// Copies the body pose to the sprite: world units times PTM_RATIO give the position, and
		// the angle is converted to degrees and negated for the sprite's rotation.
		sprite.setPosition(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO);
		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
	}
}
