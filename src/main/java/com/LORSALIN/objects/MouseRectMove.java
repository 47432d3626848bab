/*
 * Builds a kinematic, non-rotating box body of w by h at a position given in points and converted
 * to world units, and lets touch handling test whether a touch lands on its sprite.
 * containsTouchLocation converts the touch into node space and checks it against rect. rect is
 * sized from the sprite, so setSprite must be called before any hit test.
 */
package com.LORSALIN.objects;

import android.view.MotionEvent;

import com.LORSALIN.G;
import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class MouseRectMove extends BodyNode {

	public World m_world;

	Vector2 m_mouseWorld;
	public Vector2 m_offsetVec;
	public Vector2 m_curVec;

	public MouseRectMove(World world, Vector2 pos, float w, float h) {
		m_world = world;

		BodyDef bodydef = new BodyDef();
		bodydef.type = BodyType.KinematicBody;
		bodydef.position.set(pos.x / G.PTM_RATIO * G.scaled_width, pos.y / G.PTM_RATIO * G.scaled_height);
		bodydef.fixedRotation = true;

		PolygonShape pshape = new PolygonShape();

		// Half extents come from these converted sizes, so the box spans w by h world units
		// centred on the body position.
		w = w / G.PTM_RATIO * G.scaled_width;
		h = h / G.PTM_RATIO * G.scaled_height;

		Vector2[] vert = new Vector2[4];
		vert[0] = new Vector2(w / 2, h / 2);
		vert[1] = new Vector2(-1 * w / 2, h / 2);
		vert[2] = new Vector2(-1 * w / 2, -1 * h / 2);
		vert[3] = new Vector2(w / 2, -1 * h / 2);
		pshape.set(vert);

		FixtureDef fixdef = new FixtureDef();
		fixdef.shape = pshape;
		fixdef.density = 0.0f;
		fixdef.friction = 0.0f;
		fixdef.restitution = 0.0f;

		super.createBodyInWorld(world, bodydef, fixdef);
	}

	CGRect rect() {
		// The rect is centred on the sprite position, with the sprite's content size scaled by the
		// screen factor on each axis.
		CGSize s = sprite.getContentSize();
		return CGRect.make(sprite.getPosition().x - (s.width / 2) * G.scaled_width, sprite.getPosition().y - (s.height / 2) * G.scaled_height, s.width * G.scaled_width, s.height * G.scaled_height);
	}

	public boolean containsTouchLocation(MotionEvent t) {
		return CGRect.containsPoint(rect(), convertTouchToNodeSpaceAR(t));
	}

	@Override
	public void setSprite(CCSprite spNew) {
		sprite = spNew;
		
        BodyInfo body_inf = new BodyInfo();

        body_inf.bRemoveFlag = false;
        body_inf.sprite = sprite;

        body.setUserData(body_inf);
		
	}
}
