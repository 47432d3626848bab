/*
 * Drives a rolling turtle sprite backed by a Box2D dynamic circle body. The constructor builds the
 * body and links it back to the sprite through BodyInfo user data, and the per-frame update copies
 * the body position to the sprite and steers its angular velocity. Commands from outside (rotate,
 * stop, run, kill) change the flags isRun, isHide, direction and status, and start a matching
 * cocos2d animation through showAnim. Any animation other than walking sets isTurning, which makes
 * update unschedule itself and schedule endAnimate after TURNING_TIME; endAnimate then restarts
 * the walk loop and the torque. InitAnimation must run before showAnim is used for anything but
 * walking, since those animation fields stay null until then.
 */
package com.LORSALIN;

import android.view.MotionEvent;

import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Turtle extends CCSprite
{
	public static final int ANIMATE_WALK = 1;
	public static final int ANIMATE_WALKREVERSE = 2;
	public static final int ANIMATE_ROTATERIGHT = 3;
	public static final int ANIMATE_ROTATELEFT = 4;
	public static final int ANIMATE_SHELLROTATERIGHT = 5;
	public static final int ANIMATE_SHELLROTATELEFT = 6;
	public static final int ANIMATE_HIDE = 7;
	public static final int ANIMATE_SHOW = 8;
	public static final int ANIMATE_BURNNING = 9;
	public static float TURNING_TIME = 0.5f;
	public static int GO_LEFT = 1;
	public static int GO_RIGHT = -1;

	boolean isRun;
	/**
	 * Spin speed scaled by screen width: 1.0 times the scale while alive, raised to 10000 times
	 * the scale by kill.
	 */
	float curSpeed;
	
	CCAnimate walkFrontAction;
	CCAnimate walkBackAction;
	CCAnimate rotateAction;
	CCAnimate showHideActionLeft;
	CCAnimate showHideActionRight;
	CCAnimate burningAction;
	/**
	 * True while a non-walking animation plays; update then stops copying the body position and
	 * hands off to endAnimate.
	 */
	boolean isTurning;
	boolean isChanging;
	boolean showAnimToStandard;
	/**
	 * Set by stop and cleared by run; while true, turnAround does nothing and endAnimate does not
	 * restart walking.
	 */
	boolean isHide;
	Body body;
	// G.ALIVE, G.KILLEDWITHFIRE (burning), G.KILLEDWITHFALLING or G.KILLED
	int status;
	/**
	 * Holds GO_LEFT (1) or GO_RIGHT (-1) and is the sign of every torque and angular velocity set
	 * here, so GO_RIGHT with curSpeed 1 gives -1.
	 */
	int direction;
	
	public Turtle (World world, Vector2 pos, Vector2 size) {
		super ("walk00.png");
		setScaleX(G.scaled_width);
		setScaleY(G.scaled_height);
		//Create Body Definition
        BodyDef bodyDef = new BodyDef(); 
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Converts pixels to Box2D meters; if PTM_RATIO were 32 and the scale 1, an x of 320 would
		// become 10.
		bodyDef.position.set(pos.x/G.PTM_RATIO*G.scaled_width, pos.y/G.PTM_RATIO*G.scaled_height);
		bodyDef.angularDamping = 0.9f*G.scaled_width;
        CircleShape shape = new CircleShape();
		// Radius is half of the height less 5 pixels, in meters; a height of 45 with PTM_RATIO 32
		// and scale 1 gives 0.625.
		shape.setRadius(((size.y - 5)/G.PTM_RATIO*G.scaled_height)/2);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.3f;
		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);

		body.setFixedRotation(true);
		// Bullet mode turns on continuous collision so the fast-moving body does not tunnel
		// through thin fixtures.
		body.setBullet(true);
		// The user data lets code that walks the world's bodies find this sprite and its kind from
		// a Body.
		BodyInfo body_inf = new BodyInfo();
		body_inf.bRemoveFlag = false;
		body_inf.nBodyKind = G.BODY_TURTLE;
		body_inf.sprite = this;
		body.setUserData(body_inf);
		// Makes the scheduler call update(dt) every frame.
		scheduleUpdate();
		isHide = false;
		isRun = true;
		curSpeed = 1.0f*G.scaled_width;
		direction = GO_RIGHT;
		status = G.ALIVE;
	}
	
	public boolean containsTouchLocation(MotionEvent event)
	{
		CGPoint touchPoint = new CGPoint();
		// Screen touch coordinates start at the top-left; convertToGL flips them into the
		// bottom-left space of the bounding box. Only the first pointer is tested.
		CCDirector.sharedDirector().convertToGL(event.getX(0), event.getY(0), touchPoint);		
		return CGRect.containsPoint(this.getBoundingBox(), touchPoint);	
	}
	
	void walkingAnimate()
	{
		CCAnimation walkAnim = CCAnimation.animation("walk");			  
		// Frames walk00.png to walk03.png play over 0.5 seconds and are not reset to the first
		// frame at the end.
		for(int i = 0; i < 4; i++)
			walkAnim.addFrame(String.format("walk0%d.png", i));
			
		walkFrontAction = CCAnimate.action(0.5f, walkAnim, false);
		walkAnim = CCAnimation.animation("walkReverse");			  
		for(int i = 0; i < 4; i++)
			walkAnim.addFrame(String.format("walkreverse0%d.png", i));
			
		walkBackAction = CCAnimate.action(0.5f, walkAnim, false);
		// Only the forward walk starts looping here; the reverse action is used later by showAnim.
		showAnim(ANIMATE_WALK);
	}
	
	void InitAnimation()
	{
		walkingAnimate();

		CCAnimation anim = CCAnimation.animation("rotateTurtle");			  
		for(int i = 0; i < 5; i++)
			anim.addFrame(String.format("rotate0%d.png", i));
			
		// These frames play forward for a left turn and reversed for a right turn.
		rotateAction = CCAnimate.action(TURNING_TIME, anim, false);
		
		anim = CCAnimation.animation("showHide");			  
		for(int i = 0; i < 4; i++)
			anim.addFrame(String.format("hide0%d.png", i));
			
		showHideActionRight = CCAnimate.action(TURNING_TIME, anim, false);
		
		anim = CCAnimation.animation("showHideLeft");			  
		for(int i = 0; i < 3; i++)
			anim.addFrame(String.format("hideleft0%d.png", i));
			
		showHideActionLeft = CCAnimate.action(TURNING_TIME, anim, false);
		
		anim = CCAnimation.animation("Burnning");			  
		for(int i = 1; i <= 4; i++)
			anim.addFrame(String.format("fire_run0%d.png", i));
			
		burningAction = CCAnimate.action(0.5f, anim, false);
	}
	
	void rotate()
	{
		if(status == G.ALIVE) 
		{
			body.setAngularDamping(0);
			body.setAngularVelocity(0);
			turnAround();
		}
	}
	
	public void stop()
	{
		if(status == G.ALIVE) 
		{
			// isRun must be false before showAnim, because its HIDE case plays only when not
			// running.
			isRun = false;
			body.setAngularDamping(0);
			body.setAngularVelocity(0);
			showAnim(ANIMATE_HIDE);
			isHide = true;
		}
	}
	
	public void run()
	{
		if(status == G.ALIVE) 
		{
			// isRun must be true before showAnim, because its SHOW case plays only when running.
			isRun = true;
			body.applyTorque(curSpeed*direction, true);
			showAnim(ANIMATE_SHOW);
			isHide = false;
		}
	}
	
	void turnAround()
	{
		if(status == G.ALIVE && !isHide) 
		{
			// The heading is flipped first so the animation chosen below matches the new
			// direction.
			direction = -direction;
			if(direction == GO_RIGHT)
				showAnim(ANIMATE_ROTATERIGHT);
			else
				showAnim(ANIMATE_ROTATELEFT);
			isTurning = true;
		}
	}
	
	void updateTorque()
	{
		if(!isRun)
		{
			// The spin decays on every screen; with scaled_width 1, 3.0 drops to 2.5, then 1.0
			// drops to about 0.91, and anything under 0.2 snaps to 0.
			if(Math.abs(body.getAngularVelocity()) > 1.5f*G.scaled_width)
				body.setAngularVelocity(body.getAngularVelocity()/1.2f);
			else
				body.setAngularVelocity(body.getAngularVelocity()/1.1f);
				
			if(Math.abs(body.getAngularVelocity()) < 0.2f*G.scaled_width)
				body.setAngularVelocity(0);		
		}
		else if(!isTurning)
			body.setAngularVelocity(curSpeed*direction);

	}
	
	void showAnim(int anim)
	{
		// Every animation except walking marks a turn and clears the running actions; update
		// reacts to isTurning by handing off to endAnimate.
		if(anim != ANIMATE_WALK && anim != ANIMATE_WALKREVERSE) {
			isTurning = true;
			stopAllActions();
		}
		switch(anim) {
		case ANIMATE_SHOW:
			// Reversed hide frames bring the head back out; the right set has 4 frames and the
			// left set 3.
			if(isRun) {
				if(direction == GO_RIGHT)
					runAction(showHideActionRight.reverse());
				else
					runAction(showHideActionLeft.reverse());
			}
			break;
		case ANIMATE_HIDE:
			if(!isRun) {
				if(direction == GO_RIGHT)
					runAction(showHideActionRight);
				else
					runAction(showHideActionLeft);
			}
			break;
		case ANIMATE_ROTATERIGHT:
			runAction(rotateAction.reverse());
			break;
		case ANIMATE_ROTATELEFT:
		{
			runAction(rotateAction);
			break;
		}
		case ANIMATE_BURNNING:
		{
			stopAllActions();
			CCRepeatForever walk = CCRepeatForever.action(burningAction);
			runAction(walk);
			break;
		}
		case ANIMATE_WALK:
		{
			CCRepeatForever walk = CCRepeatForever.action(walkFrontAction);
			runAction(walk);
			break;
		}
		case ANIMATE_WALKREVERSE:
	    {
			CCRepeatForever walk = CCRepeatForever.action(walkBackAction);
			runAction(walk);
			break;
	    }
		
		default: break;
		}
	}
	
	void updatePositionFromBody()
	{		
        if (body != null) {
            // Converts meters back to pixels.
            this.setPosition(body.getPosition().x * G.PTM_RATIO,
                    body.getPosition().y * G.PTM_RATIO );
        }
	}

	/**
	 * The scheduler runs this by name TURNING_TIME after update schedules it, so the method name
	 * must match the string; the unschedule makes it run once.
	 */
	public void endAnimate(float dt)
	{
		isTurning = false;
		unschedule("endAnimate");
		if(status == G.ALIVE && !isHide) 
		{
			if(direction == GO_RIGHT)
				showAnim(ANIMATE_WALK);
			else
				showAnim(ANIMATE_WALKREVERSE);
			isRun = true;
			body.applyTorque(curSpeed*direction, true);
		}
	}
	
	public void update(float dt)
	{
		if(!isTurning) {
			updatePositionFromBody();
	        updateTorque();
		} else if(isTurning) {
			// Stops the per-frame update and hands control to endAnimate after TURNING_TIME.
			unschedule("update");
			schedule("endAnimate", TURNING_TIME);
		} 
	}
	void frozenBody()
	{
		body.setAngularDamping(0);
		body.setAngularVelocity(0);
		// A static body no longer moves under gravity or contacts.
		body.setType(BodyDef.BodyType.StaticBody);
	}
	
	void restoreBody()
	{
		body.applyTorque(curSpeed*direction, true);
	}
	
	/**
	 * Only a living turtle can change state, and rotate, stop, run and turnAround all check for
	 * G.ALIVE, so after this call they do nothing. A value other than KILLEDWITHFIRE or
	 * KILLEDWITHFALLING changes status with no other effect.
	 */
	void kill (int deadStatus)	{
		if(status == G.ALIVE) {
			stopAllActions();
			// The huge speed feeds the torque applied below and any later updateTorque or
			// restoreBody call.
			curSpeed = 10000*G.scaled_width;
			status = deadStatus;
			switch(status){
			case G.KILLEDWITHFALLING:	
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("die.png");
				this.setTexture(texture);
				// The static body leaves the dead turtle in place, drawn with die.png.
				body.setType(BodyDef.BodyType.StaticBody);
				break;
			case G.KILLEDWITHFIRE:
				body.applyTorque(curSpeed*direction, true);	
				isRun = true;
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.burning);	 
				// showAnim sets isTurning, so update hands off to endAnimate, which skips walking
				// because status is no longer ALIVE.
				showAnim(ANIMATE_BURNNING);
				break;
			}
		}
	}
}
