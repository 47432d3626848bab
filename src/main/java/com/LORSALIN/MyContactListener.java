package com.LORSALIN;

import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * A furnace's firelet that touches anything is marked deleted, for GameLayer.runWorld to destroy
 * after the step, and a turtle that it touches burns.
 */
public class MyContactListener implements ContactListener {

	public void beginContact(Contact contact) {
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();
		burn(bodyA, bodyB);
		burn(bodyB, bodyA);
	}

	void burn(Body firelet, Body other) {
		BodyInfo body_info = (BodyInfo) firelet.getUserData();
		if (body_info == null || body_info.nBodyKind != G.TYPE_FIRELET)
			return;
		body_info.nBodyKind = G.TYPE_DELETED;
		// Nothing else removes the firelet's sprite from the game layer.
		body_info.sprite.removeFromParentAndCleanup(true);
		BodyInfo other_info = (BodyInfo) other.getUserData();
		if (other_info != null && other_info.nBodyKind == G.BODY_TURTLE)
			((Turtle) other_info.sprite).kill(G.KILLEDWITHFIRE);
	}

	public void endContact(Contact contact) {
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
