/*
 * A kinematic bar standing at 90 degrees that turns in place: run spins it left or right according
 * to m_nDirection, and stop halts it. A static centre body with a tiny circle sits at the same
 * point but has no joint to the bar. While m_bRotate is set, update stops its own scheduling and
 * schedules endRotate to clear the flag after one second.
 */
package com.LORSALIN.objects;

import com.LORSALIN.G;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.config.ccMacros;

public class RotateVertRect extends BodyNode {
	boolean m_bRotate;

	public int m_nDirection;

	public RotateVertRect(World world, Vector2 pos, float w, float h) {
		BodyDef bodydef = new BodyDef();
		bodydef.type = BodyType.KinematicBody;
		bodydef.position.set(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height);
		bodydef.angle = ccMacros.CC_DEGREES_TO_RADIANS(90);
		bodydef.fixedRotation = true;

		PolygonShape pshape = new PolygonShape();

		w = w / G.PTM_RATIO * G.scaled_width;
		// Height is halved here, so the bar is w by h/2 world units.
		h = h / G.PTM_RATIO / 2 * G.scaled_height;

		Vector2[] vert = new Vector2[4];
		vert[0] = new Vector2(w / 2, h / 2);
		vert[1] = new Vector2(-1 * w / 2, h / 2);
		vert[2] = new Vector2(-1 * w / 2, -1 * h / 2);
		vert[3] = new Vector2(w / 2, -1 * h / 2);
		pshape.set(vert);

		FixtureDef fixdef = new FixtureDef();
		fixdef.shape = pshape;
		fixdef.density = 1.0f;
		fixdef.friction = 0.99f;
		fixdef.restitution = 0.01f;

		super.createBodyInWorld(world, bodydef, fixdef);
		// Fixtures keep their own copy of the shape, so the native shape can be released once the
		// fixture exists.
		pshape.dispose();

		// Center Fixture
		BodyDef bdcenter = new BodyDef();
		bdcenter.type = BodyType.StaticBody;
		bdcenter.position.set(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height);
		Body bodyCenter = world.createBody(bdcenter);

		CircleShape cshape = new CircleShape();
		cshape.setRadius(0.01f * G.scaled_width);

		FixtureDef fixdef2 = new FixtureDef();
		fixdef2.shape = cshape;
		fixdef2.density = 0.5f;
		fixdef2.friction = 1.0f;
		fixdef2.restitution = 0.0f;
		bodyCenter.createFixture(fixdef2);
		cshape.dispose();

		m_bRotate = false;

		this.scheduleUpdate();
	}

	public void endRotate(float delta) {
		m_bRotate = false;
		this.unschedule("endRotate");
	}

	public void update(float delta) {
		if (m_bRotate) {
			this.unschedule("update");
			this.schedule("endRotate", 1.0f);
		}
	}

	public void stepRight() {
		body.setAngularDamping(0.0f);
		// A negative angular velocity turns the body clockwise in Box2D. The speed scales with
		// scaled_width, giving 1.1 rad/s at a factor of 1.
		body.setAngularVelocity(-1.1f * G.scaled_width);
	}

	public void stepLeft() {
		body.setAngularDamping(0.0f);
		body.setAngularVelocity(1.1f * G.scaled_width);
	}

	@Override
	public void run() {
		// Any direction other than left or right does nothing.
		if (m_nDirection == G.DIRECT_LEFT) {
			stepLeft();
		} else if (m_nDirection == G.DIRECT_RIGHT) {
			stepRight();
		}
	}

	@Override
	public void stop() {
		// Forces do not slow a kinematic body, so stop must zero its velocity explicitly.
		body.setAngularVelocity(0.0f);
		body.setAngularDamping(0.0f);
	}

}
