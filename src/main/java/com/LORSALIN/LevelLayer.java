/*
 * Level-select screen. The constructor clears cached textures and actions and switches the music
 * to the title track, then lays out ten level buttons and a back button. Levels above
 * G.dataManager.nClearLevel get a locked image with no callback. The others call startGame, which
 * reads the item's tag as the level number and replaces the scene with a GameScene. showMenu goes
 * back to a TitleLayer scene.
 */
package com.LORSALIN;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class LevelLayer extends CCLayer {
	
	/**
	 * Design-space positions of the ten buttons, with y measured from the top. EditLevelWindow
	 * flips y against G.camera_height.
	 */
	CGPoint[] btnPos;
	public void onExit()
	{
		removeAllChildren(true);
		super.onExit();
	}
	
	/**
	 * The cache and actions are cleared before any sprite here is created, so the images loaded
	 * below are cached anew.
	 */
	public LevelLayer(){
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		this.setIsTouchEnabled(true);
		btnPos = new CGPoint[10];
		
		// The previous track is paused only if it is playing. The title track is then recorded as
		// current so that the next screen can pause it in turn.
		if (G.curMusic!=null && G.curMusic.isPlaying()) {
			G.curMusic.pause();
		}
		
		ToTo.sd_title.start();
		G.curMusic=ToTo.sd_title;
		
		// InitBtnPos must run before EditLevelWindow, which reads btnPos for every level.
		InitBtnPos();
		LoadBackgroundImage();
		EditLevelWindow();
	}
	
	public void InitBtnPos(){
		btnPos[0] = CGPoint.make(83,83);
		btnPos[1] = CGPoint.make(144,126);
		btnPos[2] = CGPoint.make(215,105);
		btnPos[3] = CGPoint.make(283,117);
		btnPos[4] = CGPoint.make(340,106);
		btnPos[5] = CGPoint.make(267,170);
		btnPos[6] = CGPoint.make(178,193);
		btnPos[7] = CGPoint.make(229,230);
		btnPos[8] = CGPoint.make(300,220);
		btnPos[9] = CGPoint.make(369,235);
	}
	
	public void LoadBackgroundImage(){
		CCSprite background = CCSprite.sprite("level_bg.png");
		background.setPosition(G.camera_width/2, G.camera_height/2);
		background.setScaleX(G.scaled_width);
		background.setScaleY(G.scaled_height);
		addChild(background,1);
	}
	
	void EditLevelWindow(){
		for(int i=0;i<10;i++) {
			CCMenu menu = CCMenu.menu();
			
			CCMenuItem level;
			
			// i is zero-based, so with nClearLevel 2 the buttons for levels 1 to 3 (i 0..2) are
			// playable and levels 4 to 10 are locked.
			if(i>G.dataManager.nClearLevel){
				level = CCMenuItemImage.item("locked.png", "locked.png"); 
			}else{
				level = CCMenuItemImage.item(String.format("level%d.png",i+1), String.format("high%d.png",i+1), this,"startGame");
			}
			
			level.setScaleX(G.scaled_width);
			level.setScaleY(G.scaled_height);
			// Tag i+1 is the one-based level number that startGame reads back from the sender.
			menu.addChild(level, 1, i+1);
			// x is scaled from design space and y is flipped. For btnPos[0]=(83,83) the menu sits
			// 83*scaled_width across and camera_height-83*scaled_height up.
			menu.setPosition(btnPos[i].x*G.scaled_width, G.camera_height-btnPos[i].y*G.scaled_height);
			addChild(menu, 1);
		}
		
		CCMenuItem btnBack = CCMenuItemImage.item("level_menu_btn1.png","level_menu_btn2.png", this, "showMenu");
		
		btnBack.setScaleX(G.scaled_width);
		btnBack.setScaleY(G.scaled_height);
		
		CCMenu menu = CCMenu.menu();
		menu.addChild(btnBack,1);
		menu.setPosition(60*G.scaled_width, 40*G.scaled_height);
		addChild(menu,2,11);
	}
	
	public void startGame(Object sender){
		
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
		
		int nLevel = ((CCMenuItem)sender).getTag();
		G.dataManager.nCurrentLevel = nLevel;
		
		// The state and both level flags are set before GameScene is constructed.
		G.m_nStatus = G.GAME_STATE;
		G.m_bRestartGameLevelFlag = false;
		G.m_bRetryGameLevelFlag = false;
		CCScene gameScene = new GameScene(); 
		
		CCDirector.sharedDirector().replaceScene(gameScene);
	}
	
	public void showMenu(Object sender)
	{
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
		
		G.m_nStatus = G.TITLE_STATE;
		G.m_bFirstTitleFlag = false;
		
		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer(),-1);
		CCDirector.sharedDirector().replaceScene(scene);	
	}
}
