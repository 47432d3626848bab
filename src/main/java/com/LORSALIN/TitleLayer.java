/*
 * Builds the title screen on a cocos2d layer: title music, a stretched background, three drifting
 * clouds and two buttons that slide in from the right and settle with a shake. The constructor
 * clears shared caches, builds the nodes, then schedules runWorld each frame to scroll the clouds,
 * which it finds again by their child tags. Positions are written against a 480×320 layout and
 * multiplied by G.scaled_width and G.scaled_height. Pressing a button replaces the scene with a
 * new one, which runs onExit here.
 */
package com.LORSALIN;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

//! \brief This's the display class which is for first screen.
public class TitleLayer extends CCLayer {
	/**
	 * Child tags for the two button menus; they differ from the background's tag 0 and the clouds'
	 * tags 4 to 6, so each getChildByTag lookup finds a single node.
	 */
	int MENUITEM_PLAY = 500;
	int MENUITEM_SCORE = 501;
	int MENUITEM_OPTION = 502;
	CCScene scene;

	
	CCParticleSystem emitter;
	
	public TitleLayer() {
		// Clearing the shared texture cache and action manager must come before DisplayTitleScreen
		// loads its sprites, or the new textures would be dropped too.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		
		DisplayTitleScreen();
		
		// schedule looks up runWorld by name and calls it once per frame, so renaming that method
		// stops the clouds moving.
		schedule("runWorld");
		
	}
	
	public void onExit(){
		// Passing true cleans up the children's actions and schedules as they are removed, and
		// super.onExit must still run for the layer's own exit steps.
		removeAllChildren(true); 
		
		super.onExit();
	}
	
	CCMenuItemFont getSpacerItem() {
		// setFontSize is static, so this size also applies to any CCMenuItemFont created
		// afterwards; at scaled_width 1 it is 2.
		CCMenuItemFont.setFontSize((int) (2 * G.scaled_width));
		return CCMenuItemFont.item(" ");
	}
	
	void DisplayTitleScreen(){
		// Pausing the playing track first keeps two looping tracks from sounding together;
		// curMusic then points at the title track so the activity can pause and restore it.
		if(G.curMusic != null)
			if(G.curMusic.isPlaying())
				G.curMusic.pause();
		
		ToTo.sd_title.start();
		G.curMusic = ToTo.sd_title;

		CCSprite bg = CCSprite.sprite("title_bg.png");
		// Scaling by both factors stretches the image by the screen's ratio to 480×320, and
		// centring it covers the view.
		bg.setScaleX(G.scaled_width);
		bg.setScaleY(G.scaled_height);
		bg.setPosition(G.camera_width / 2, G.camera_height / 2);
		addChild(bg, 1, 0);
		
		// Each cloud is added only if no child holds its tag yet, so a second call keeps the
		// existing clouds and their current positions.
		if(getChildByTag(4) == null){
			CCSprite sp = CCSprite.sprite("01_1Cloud.png");
			sp.setScaleX(G.scaled_width);
			sp.setScaleY(G.scaled_height);
			sp.setPosition(280 * G.scaled_width, G.camera_height - 90 * G.scaled_height);
			sp.setOpacity(50);
			addChild(sp, 0, 4);
		}
			
		if(getChildByTag(5) == null){
			CCSprite sp = CCSprite.sprite("01_2Cloud.png");
			sp.setScaleX(G.scaled_width);
			sp.setScaleY(G.scaled_height);
			sp.setPosition(G.scaled_width * 70, G.camera_height - G.scaled_height * 70);
			sp.setOpacity(80);
			addChild(sp, 0, 5);
		}
		
		if(getChildByTag(6) == null){
			CCSprite sp = CCSprite.sprite("01_3Cloud.png");
			sp.setScaleX(G.scaled_width);
			sp.setScaleY(G.scaled_height);
			sp.setPosition(400 * G.scaled_width, G.camera_height - 45.5f * G.scaled_height);
			sp.setOpacity(120);
			addChild(sp, 0, 6);
		}
		
		MakeTitleMenu();

	}

	/**
	 * Clouds stay still during LOGO_STATE. Each call moves a cloud left by a fixed step per frame,
	 * not scaled by dt, and wraps it once it passes 50 units beyond the left edge. Example on a
	 * 480×320 screen: cloud 6 moves 0.25 per frame, so from x 400 it reaches x -50.25 after 1801
	 * frames and jumps to x 530.
	 */
	public void runWorld(float dt){
		if(G.m_nStatus == G.LOGO_STATE)
			return;
		
		CCSprite cloud = (CCSprite)getChildByTag(6);
		if(cloud != null){
			cloud.setPosition(cloud.getPosition().x - 0.25f * G.scaled_width, cloud.getPosition().y);
			if(cloud.getPosition().x < -50f * G.scaled_width)
				cloud.setPosition(G.camera_width + 50f * G.scaled_width, cloud.getPosition().y);
		}
		
		// Clouds 4 and 5 move at 0.1 and 0.2 per frame, giving three speeds.
		cloud = (CCSprite)getChildByTag(4);
		if(cloud != null){
			cloud.setPosition(cloud.getPosition().x - 0.1f * G.scaled_width, cloud.getPosition().y);
			if(cloud.getPosition().x < -50f * G.scaled_width)
				cloud.setPosition(G.camera_width + 50f * G.scaled_width, cloud.getPosition().y);
		}
		cloud = (CCSprite)getChildByTag(5);
		if(cloud != null){
			cloud.setPosition(cloud.getPosition().x - 0.2f * G.scaled_width, cloud.getPosition().y);
			if(cloud.getPosition().x < -50f * G.scaled_width)
				cloud.setPosition(G.camera_width + 50f * G.scaled_width, cloud.getPosition().y);
		}
	}
	
	void MakeTitleMenu(){
		// The strings name the callbacks called through reflection on this object when a button is
		// tapped: selectlevel and score, each taking one Object.
		CCMenuItem btn_play = CCMenuItemImage.item("play1.png", "play2.png", this, "selectlevel");
		CCMenuItem btn_score = CCMenuItemImage.item("score1.png", "score2.png", this, "score");
		
		btn_play.setScaleX(G.scaled_width);
		btn_play.setScaleY(G.scaled_height);
		
		btn_score.setScaleX(G.scaled_width);
		btn_score.setScaleY(G.scaled_height);
		
		// An existing menu with this tag is reused and only repositioned and reanimated.
		CCMenu pMenu = (CCMenu)getChildByTag(MENUITEM_PLAY);
		if(pMenu == null){
			pMenu = CCMenu.menu(btn_play);
			addChild(pMenu, 1, MENUITEM_PLAY);
		}
		// Starting 100 units past the right edge keeps the button off screen until the slide
		// begins.
		pMenu.setPosition(G.camera_width + 100f * G.scaled_width, G.camera_height - 220f * G.scaled_height);
		
		CCIntervalAction pMoveAction = CCMoveTo.action(0.5f, CGPoint.ccp(400f * G.scaled_width, G.camera_height - 220f * G.scaled_height));
		
		// getPosition().y here is the y just set above, so the shake moves only horizontally on
		// the button's row.
		CCIntervalAction pAction1 = CCMoveTo.action(0.05f, CGPoint.ccp(380f * G.scaled_width, pMenu.getPosition().y));
		CCIntervalAction pAction2 = CCMoveTo.action(0.05f, CGPoint.ccp(420f * G.scaled_width, pMenu.getPosition().y));
		
		CCIntervalAction pAction3 = CCMoveTo.action(0.025f, CGPoint.ccp(390f * G.scaled_width, pMenu.getPosition().y));
		CCIntervalAction pAction4 = CCMoveTo.action(0.025f, CGPoint.ccp(410f * G.scaled_width, pMenu.getPosition().y));
		
		CCIntervalAction pAction5 = CCMoveTo.action(0.01f, CGPoint.ccp(395f * G.scaled_width, pMenu.getPosition().y));
		CCIntervalAction pAction6 = CCMoveTo.action(0.01f, CGPoint.ccp(405f * G.scaled_width, pMenu.getPosition().y));
		
		// The spawn runs the 0.5 s slide alongside a 0.5 s delay followed by ButtonFlowSound, so
		// the sound plays as the button arrives.
		CCIntervalAction pAction = CCSpawn.actions(pMoveAction, CCSequence.actions(CCDelayTime.action(0.5f), CCCallFunc.action(this, "ButtonFlowSound")));
		
		// After sliding to x 400 the button swings between 380 and 420, then 390 and 410, then 395
		// and 405, with each swing shorter in time. Repeated steps use copy() so each slot in the
		// sequence has its own action object.
		pMenu.runAction(CCSequence.actions(pAction, pAction1, pAction2, pAction2.copy(), pAction1.copy(), pAction3, pAction4, pAction4.copy(), pAction3.copy(),
				pAction5, pAction6, pAction6.copy(), pAction5.copy()));
		
		pMenu = (CCMenu)getChildByTag(MENUITEM_SCORE);
		if(pMenu == null){
			pMenu = CCMenu.menu(btn_score);
			addChild(pMenu, 1, MENUITEM_SCORE);
		}
		// Same pattern as the play button, one row lower.
		pMenu.setPosition(G.camera_width + 100f * G.scaled_width, G.camera_height - 270f * G.scaled_height);

		pMoveAction = CCMoveTo.action(0.5f, CGPoint.ccp(390f * G.scaled_width, G.camera_height - 270f * G.scaled_height));
		
		pAction1 = CCMoveTo.action(0.05f, CGPoint.ccp(410f * G.scaled_width, pMenu.getPosition().y));
		pAction2 = CCMoveTo.action(0.05f, CGPoint.ccp(370f * G.scaled_width, pMenu.getPosition().y));
		
		pAction3 = CCMoveTo.action(0.025f, CGPoint.ccp(400f * G.scaled_width, pMenu.getPosition().y));
		pAction4 = CCMoveTo.action(0.025f, CGPoint.ccp(380f * G.scaled_width, pMenu.getPosition().y));
		
		pAction5 = CCMoveTo.action(0.01f, CGPoint.ccp(395f * G.scaled_width, pMenu.getPosition().y));
		pAction6 = CCMoveTo.action(0.01f, CGPoint.ccp(385f * G.scaled_width, pMenu.getPosition().y));
		
		pAction = CCSpawn.actions(pMoveAction, CCSequence.actions(CCDelayTime.action(0.5f), CCCallFunc.action(this, "ButtonFlowSound")));		

		// The 0.2 s delay makes the score button follow the play button; it settles around x 390,
		// swinging 410/370, 400/380, then 395/385.
		pMenu.runAction(CCSequence.actions(CCDelayTime.action(0.2f), pAction, pAction1, pAction2, pAction2.copy(), pAction1.copy(), pAction3, pAction4, pAction4.copy(), pAction3.copy(),
				pAction5, pAction6, pAction6.copy(), pAction5.copy()));
		

	}
	
	public void ButtonFlowSound(){
		// SoundEngine plays the preloaded button effect through the application context.
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
	}
	
	public void selectlevel(Object sender) {
		// Builds a new scene holding LevelLayer and hands it to the director; replacing the scene
		// runs onExit on this layer, which removes its children.
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
		CCScene pScene = CCScene.node();
		pScene.addChild(new LevelLayer(), -1);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void score(Object sender) {
		// Same steps as selectlevel, but the new scene holds ScoreScene.
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
		CCScene pScene = CCScene.node();
		pScene.addChild(new ScoreScene(), -1);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
}
