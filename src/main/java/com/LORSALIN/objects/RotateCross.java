/*
 * Builds a spinning cross: a dynamic main body carrying crossed bars and a hub, pinned by a
 * revolute joint to a static centre body at the same point. The joint's motor is created disabled.
 * setSprite links the sprite to the main body, and onExit destroys the joint.
 */
package com.LORSALIN.objects;

import com.LORSALIN.G;
import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class RotateCross extends CCNode {
	Body m_bodyCenter;
	Body m_bodyMain;
	World m_world;

	public CCSprite sprite;

	Joint joint = null;

    @Override
    public void onExit() {
    	if (joint != null) {
    	    m_world.destroyJoint(joint);
    	}
    	
	    super.onExit();
    }

	public RotateCross(World world, Vector2 pos, int objType, float w, float h, float rad) {

		BodyDef bodydef = new BodyDef();
		bodydef.type = BodyType.DynamicBody;
		bodydef.position.set(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height);

		m_world = world;
		m_bodyMain = world.createBody(bodydef);

		PolygonShape pshape = new PolygonShape();
		CircleShape cshape = new CircleShape();

		w = w / G.PTM_RATIO * G.scaled_width;
		h = h / G.PTM_RATIO * G.scaled_height;

		Vector2[] vert = new Vector2[4];
		// This first bar swaps w and h, so it lies h wide and w tall. The second bar below uses w
		// by h, crossing it at right angles.
		vert[0] = new Vector2(h / 2, w / 2);
		vert[1] = new Vector2(-1 * h / 2, w / 2);
		vert[2] = new Vector2(-1 * h / 2, -1 * w / 2);
		vert[3] = new Vector2(h / 2, -1 * w / 2);
		pshape.set(vert);

		FixtureDef fixdef = new FixtureDef();
		fixdef.shape = pshape;
		fixdef.density = 0.5f;
		fixdef.friction = 1.0f;
		fixdef.restitution = 0.0f;

		m_bodyMain.createFixture(fixdef);
		cshape.setRadius(0.01f * G.scaled_width);

		// Main Fixture
		if (objType == 0) {
			vert[0].set(w / 2, h / 2);
			vert[1].set(-1 * w / 2, h / 2);
			vert[2].set(-1 * w / 2, -1 * h / 2);
			vert[3].set(w / 2, -1 * h / 2);
			pshape.set(vert);
			fixdef.shape = pshape;
			m_bodyMain.createFixture(fixdef);

			cshape.setRadius(rad / G.PTM_RATIO * G.scaled_width);
			fixdef.shape = cshape;
			m_bodyMain.createFixture(fixdef);
		}

		// Center Fixture
		BodyDef bodydef2 = new BodyDef();
		bodydef2.type = BodyType.StaticBody;
		bodydef2.position.set(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height);
		m_bodyCenter = world.createBody(bodydef2);

		FixtureDef fixdef2 = new FixtureDef();
		// cshape is shared, so the centre fixture has radius 0.01 * scaled_width unless objType 0
		// resized it to the hub radius.
		fixdef2.shape = cshape;
		fixdef2.density = 0.5f;
		fixdef2.friction = 1.0f;
		fixdef2.restitution = 0.0f;
		m_bodyCenter.createFixture(fixdef2);

		// Motor joint
		RevoluteJointDef jd = new RevoluteJointDef();
		jd.initialize(m_bodyMain, m_bodyCenter, new Vector2(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height));
		// The main body must not collide with the centre body it rotates about.
		jd.collideConnected = false;
		jd.motorSpeed = 31.415926f * G.scaled_height;
		jd.maxMotorTorque = 50000 * G.scaled_width;
		jd.enableMotor = false;
		joint = world.createJoint(jd);
	}
	
	public void setSprite(CCSprite spNew) {
		sprite = spNew;
		
        BodyInfo body_inf = new BodyInfo();

        body_inf.bRemoveFlag = false;
        body_inf.sprite = sprite;

        // Only the main body carries the BodyInfo; the centre body gets no user data.
        m_bodyMain.setUserData(body_inf);
		
	}
}
