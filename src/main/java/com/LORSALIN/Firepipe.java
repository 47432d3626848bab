/*
 * A pipe sprite that shows a flame animation on a companion sprite at regular intervals, and kills
 * the shared turtle if it is horizontally near while the flame plays. setTimeDuration builds the
 * animation and schedules doAnim every timeDuration seconds plus update each frame.
 * finishedAnimate runs at the end of the sequence, hides the flame and clears bAnimating.
 */
package com.LORSALIN;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Firepipe extends CCSprite
{
	CCSprite spAnimate = null;
	CCSequence animFlames = null;
	float timeDuration = 0.0f;
	boolean bAnimating = false;

	public Firepipe(CCSpriteSheet spritesheet, CGRect rect )
	{
		super(spritesheet,rect);
	}
	public static Firepipe sprite(CCSpriteSheet spritesheet, CGRect rect)
	{
		return new Firepipe(spritesheet,rect);
	}
	
	void initAnimation()
	{
		CCAnimation anim = CCAnimation.animation("flame");
		for(int i=1; i<7; i++)
		{
			String strName = String.format("flame0%d.png", i);
			anim.addFrame(strName);
		}
		CCCallFunc actionCallBack = CCCallFunc.action(this, "finishedAnimate");
		// Each pass over the six frames lasts timeDuration/6, capped at 0.5 s; for example, 1.2 s
		// gives 0.2 s per pass, so 0.4 s for both passes.
		CCAnimate anim1 = CCAnimate.action( (timeDuration>=3.0f)?0.5f:(timeDuration/6.0f) , anim, false );
		animFlames = CCSequence.actions(anim1,anim1,actionCallBack);
	}
	
	public void finishedAnimate()
	{
		spAnimate.setVisible(false);
		bAnimating = false;
	}
	
	public void doAnim(float dt)
	{
		// Without a flame sprite the tick does nothing, so setSpAnimate must be called before any
		// flame shows.
		if(spAnimate != null)
		{
			bAnimating = true;
			spAnimate.setVisible(true);
			spAnimate.runAction(animFlames);
		}

	}
	// while the flame is shown, kills the turtle when it is close enough horizontally
	public void update(float dt)
	{
		if(bAnimating)
		{
			GameLayer pLayer = G.sharedInstance;
			CGPoint turtlePos = pLayer.aTurtle.getPosition();
			// Checks horizontal distance only; the turtle dies at any height within 20 scaled px.
			if(Math.abs(turtlePos.x - this.getPosition().x)<20*G.scaled_width)
			{
				pLayer.aTurtle.kill(G.KILLEDWITHFIRE);
			}
		}
	}
	
	public void setSpAnimate(CCSprite spNew)
	{
		spAnimate = spNew;
		spAnimate.setVisible(false);
		// This uses the pipe's current position, so the pipe must be placed before this call.
		this.spAnimate.setPosition(getPosition().x,getPosition().y-this.getBoundingBox().size.height);
	}

	public void setTimeDuration(float nTime)
	{
		timeDuration = nTime;
		initAnimation();
		// Unscheduling first keeps repeated calls from leaving two doAnim timers running.
		this.unschedule("doAnim");
		this.schedule("doAnim", timeDuration);
		scheduleUpdate();
	}
	
}
