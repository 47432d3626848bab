/*
 * Total-score screen. The constructor clears cached textures and actions, adds a background, a
 * heading and a back button, then calls refreshScore to draw G.dataManager.nAllScore as a
 * bitmap-font label. The back button plays a click and replaces the scene with a TitleLayer.
 */
package com.LORSALIN;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;

public class ScoreScene extends CCLayer {

	CCMenuItemImage back;

	/**
	 * Removing all children with cleanup on exit releases the sprites and the label when the scene
	 * is replaced.
	 */
	public void onExit()
	{
		removeAllChildren(true);
		super.onExit();
	}

	public ScoreScene()
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		
		CCSprite background = CCSprite.sprite("ending_back.png");
		background.setScaleX(G.scaled_width);
		background.setScaleY(G.scaled_height);
		background.setPosition(G.camera_width/2, G.camera_height/2);
		addChild(background, -1);
		
		CCSprite topic = CCSprite.sprite("total_score.png");
		topic.setScaleX(G.scaled_width*1.5f);
		topic.setScaleY(G.scaled_height*1.5f);
		topic.setPosition(G.camera_width/2, 250*G.scaled_height);
		addChild(topic, -1);
		
		this.setIsTouchEnabled(true);
		
		back = CCMenuItemImage.item("back.png", "back.png", this, "backTo");
		back.setScaleX(G.scaled_width);
		back.setScaleY(G.scaled_height);
		back.setPosition(36*G.scaled_width, 44*G.scaled_height);
		// The menu sits at the origin, so the item's own position acts in layer coordinates.
		CCMenu menu = CCMenu.menu(back);
		menu.setPosition(0, 0);
		addChild(menu,1);
		
		refreshScore();
	}
	
	public void backTo(Object sender)
	{
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
		// This is the same title change as LevelLayer.showMenu, except that G.m_nStatus is left
		// unchanged.
		G.m_bFirstTitleFlag = false;
		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer(),-1);
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	public void refreshScore()
	{		
		// Tag 200 marks the score label, so a repeat call removes the old label before adding a
		// new one instead of stacking them.
		CCBitmapFontAtlas pScore = (CCBitmapFontAtlas)(this.getChildByTag(200));
		if(pScore != null)
			pScore.removeFromParentAndCleanup(true);
		
		// The score is printed as a plain decimal integer; for example, 1250 shows as "1250".
		CCBitmapFontAtlas labellevel = CCBitmapFontAtlas.bitmapFontAtlas( String.format("%d",G.dataManager.nAllScore), "pop_up_score_number.fnt");
		labellevel.setScaleX(G.scaled_width*1.3f);
		labellevel.setScaleY(G.scaled_height*1.3f);
		labellevel.setPosition(G.camera_width/2, 210*G.scaled_height);
		addChild(labellevel,6,200);
	}
}
