/*
 * A touch target node that keeps a hidden press sprite and looks up BodyNode objects by tag in
 * G.sharedInstance. containsTouchLocation tests a touch against the enlarged hit box that rect()
 * builds around the node's anchor.
 */
package com.LORSALIN;

import android.view.MotionEvent;

import com.LORSALIN.objects.BodyNode;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class ImgButton extends CCNode{
	
	public static int BTNSTATE_PRESSED = 1;
	public static int BTNSTATE_RELEASED = 2;
	
	int m_nState = BTNSTATE_RELEASED;
	
	CCSprite pressSprite = null;
	int m_nSecondObjId;
	BodyNode objSecond;
	BodyNode objTobeRun = null;
	
	public ImgButton(){}
	/**
	 * The object is looked up at once, so the node with that tag must already be a child of
	 * G.sharedInstance when the button is built.
	 */
	public ImgButton(int nRunObjTag){
		objTobeRun = (BodyNode) G.sharedInstance.getChildByTag(nRunObjTag);
	}
	
	/**
	 * The hit box is 1.4 times the content width and 1.5 times the content height, scaled per
	 * axis, and sits off-centre on the anchor. For example, 100x40 content at scale 1 gives origin
	 * (-65,-28) and size 140x60, so it spans -65..75 across and -28..32 up.
	 */
	CGRect rect()
	{
		CGSize s = getContentSize();
		return CGRect.make(-s.width*0.65f * G.scaled_width, -s.height*0.7f * G.scaled_height, s.width*1.4f * G.scaled_width, s.height*1.5f * G.scaled_height);
	}
	
	public boolean containsTouchLocation(MotionEvent event)
	{
		return CGRect.containsPoint(rect(), convertTouchToNodeSpaceAR(event));
	}
	
	/**
	 * Any earlier press sprite is removed from its parent before the new one is kept. The new one
	 * is then attached at z 3 and hidden until a press shows it.
	 */
	public void setPressSprite(CCSprite aSprite){
		aSprite.setScaleX(G.scaled_width);
		aSprite.setScaleY(G.scaled_height);
		if(pressSprite!=null&&pressSprite.getParent()!=null){
			pressSprite.getParent().removeChild(pressSprite, true);
		}
		pressSprite = aSprite;
		if(pressSprite!=null){
			addChild(pressSprite,3);
			pressSprite.setVisible(false);
		}
	}	
	
	public void setSecondObjId(int nID){
		objSecond = (BodyNode)(G.sharedInstance.getChildByTag(nID));
	}
}
