/*
 * Pairs one Box2D body with a cocos2d sprite. Subclasses build the body through createBodyInWorld.
 * setSprite then attaches a BodyInfo carrying the sprite to that body as user data. run and stop
 * are empty hooks that subclasses override.
 */
package com.LORSALIN.objects;

import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BodyNode extends CCNode {
	public Body body;
	int bodyType;

	public CCSprite sprite;

	public void createBodyInWorld(World world, BodyDef bodydef, FixtureDef fixedef) {
		removeSprite();
		removeBody();

		body = world.createBody(bodydef);

		if (fixedef != null)
			body.createFixture(fixedef);
	}

	void removeSprite() {
		sprite = null;
	}

	void removeBody() {
		body = null;
	}

	public void run() {
		
	}

	public void stop() {
		
	}

	public void setSprite(CCSprite spNew) {
		sprite = spNew;
		
        BodyInfo body_inf = new BodyInfo();

        body_inf.bRemoveFlag = false;
        body_inf.sprite = sprite;

        // body must already exist, so createBodyInWorld has to run before this call.
        body.setUserData(body_inf);
		
	}
}
