/*
 * Builds the end-of-level popup and sends the player to the next scene. EditWinLayer reads the
 * shared G and G.dataManager state. A finished level below 10 gets a next-level popup with that
 * run's score, and an unfinished one gets a game-over popup with a retry button. Finishing level
 * 10 shows an ending screen with the total score instead. For finished levels it also records the
 * best score per level, keeps the total in step and saves through ToTo.saveParam, while the button
 * handlers set G.m_nStatus and flags and replace the running scene.
 */
package com.LORSALIN;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;

public class WinLayer extends CCLayer {
	CCScene scene;
	
	
	void EditWinLayer()
	{
		// nClearLevel only ever increases, and only a finished level raises it.
		G.m_nStatus  = G.WIN_STATE;
		// Levels are 1-based here, so finishing level 3 makes nClearLevel at least 3.
		if(G.m_bLevelFinished && G.dataManager.nClearLevel < G.dataManager.nCurrentLevel)
			G.dataManager.nClearLevel = G.dataManager.nCurrentLevel;
		// A finished level 10 skips this popup; the ending screen below replaces it.
		if(G.dataManager.nCurrentLevel < 10 || !G.m_bLevelFinished) {
			CCSprite sprWin;
			CCMenuItem pitem;
			if(G.m_bLevelFinished) {
				sprWin = CCSprite.sprite("next_pop_bg.png");		            
				sprWin.setScaleX(G.scaled_width);
				sprWin.setScaleY(G.scaled_height);
				
				// The last argument names the method the menu item calls on this layer, so
				// nextlevel, restart and the other handlers must keep their names and their
				// (Object) signature.
				pitem = CCMenuItemImage.item("nextlevel_1.png","nextlevel_2.png",this,"nextlevel");
				pitem.setScaleX(G.scaled_width);
				pitem.setScaleY(G.scaled_height);
	
				CCBitmapFontAtlas labellevel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d" ,G.dataManager.nTempScore), "pop_up_score_number.fnt");
				labellevel.setScaleX(G.scaled_width*0.8f);
				labellevel.setScaleY(G.scaled_height*0.8f);
				// Tag 200 lets the level-10 branch find and remove this label.
				addChild(labellevel, 6, 200);
				labellevel.setPosition(240*G.scaled_width, 180*G.scaled_height);

			} else {
				sprWin = CCSprite.sprite("game_over_pop_up_bg.png");		            
				sprWin.setScaleX(G.scaled_width);
				sprWin.setScaleY(G.scaled_height);
				
				pitem = CCMenuItemImage.item("retry_1.png","retry_2.png",this,"restart");
				pitem.setScaleX(G.scaled_width);
				pitem.setScaleY(G.scaled_height);
			}
			sprWin.setPosition(G.camera_width/2, G.camera_height/2);
			addChild(sprWin, 1, 225);
	
			CCMenu pMenu = CCMenu.menu(pitem);
			// The button sits 30 scaled pixels below the popup's center.
			pMenu.setPosition(G.camera_width/2,  (G.camera_height/2 - 30*G.scaled_height)); 
			addChild(pMenu,3);
		}
		if(G.m_bLevelFinished) {
			int scoreIndex = G.dataManager.nCurrentLevel;	
			// nScore is indexed from 0, so level 1 uses slot 0.
			int oldScore = G.dataManager.nScore[scoreIndex - 1];
			int newScore = G.dataManager.nTempScore;
			// Only a better score is kept, and the total swaps the old best for the new one: total
			// 1000, old 300 and new 500 gives 1200. An equal or lower score leaves both unchanged.
			if (G.dataManager.nTempScore > oldScore) {
				G.dataManager.nScore[scoreIndex - 1] = newScore;
				G.dataManager.nAllScore -= oldScore;
				G.dataManager.nAllScore += G.dataManager.nTempScore;
			} 
			// Runs for every finished level, whether or not the best score changed.
			ToTo.saveParam();
		}
		
		
		if(G.dataManager.nCurrentLevel == 10 && G.m_bLevelFinished){

			// Pauses the current track before G.curMusic is switched to the congratulations sound.
			if(G.curMusic != null && G.curMusic.isPlaying())
				G.curMusic.pause();
			
			ToTo.sd_cong.start();
			G.curMusic = ToTo.sd_cong;
			
			CCSprite sprFinished;
			
			// Removes any label already tagged 200, so only the total-score label added below
			// holds that tag.
			CCBitmapFontAtlas pScore = (CCBitmapFontAtlas) getChildByTag(200);
			if (pScore != null)
				pScore.removeFromParentAndCleanup(true);
			
			sprFinished = CCSprite.sprite("ending_back.png");
			sprFinished.setScaleX(G.scaled_width);
			sprFinished.setScaleY(G.scaled_height);
			// Z order -1 keeps the ending art behind the menu and the score label.
			addChild(sprFinished,-1, 0);
			sprFinished.setPosition(G.camera_width/2, G.camera_height/2);		
			
			CCSprite SPRcong = CCSprite.sprite("congratulation.png");
			SPRcong.setScaleX(G.scaled_width);
			SPRcong.setScaleY(G.scaled_height);
			addChild(SPRcong,-1, 0);
			SPRcong.setPosition(G.camera_width/2,250*G.scaled_height);
			
			CCSprite SPRTotal = CCSprite.sprite("total_score.png");
			SPRTotal.setScaleX(G.scaled_width*1.5f);
			SPRTotal.setScaleY(G.scaled_height*1.5f);
			addChild(SPRTotal,-1, 0);
			SPRTotal.setPosition(G.camera_width/2,200*G.scaled_height);
			
			setIsTouchEnabled(true);
			
			// Back calls nextlevel, which at level 10 opens level select instead of advancing.
			CCMenuItemImage _BackItem = CCMenuItemImage.item("back.png", "back.png" , "back.png",this,"nextlevel");
			_BackItem.setScaleX(G.scaled_width);
			_BackItem.setScaleY(G.scaled_height);
			_BackItem.setPosition(36.0f*G.scaled_width, 44.0f*G.scaled_height);

			CCMenu _Back = CCMenu.menu(_BackItem);
			_Back.setPosition(0, 0);
			addChild(_Back);
			int nScore = G.dataManager.nAllScore;
			CCBitmapFontAtlas labellevel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d" ,nScore), "pop_up_score_number.fnt");
			labellevel.setScaleX(G.scaled_width*1.5f);
			labellevel.setScaleY(G.scaled_height*1.5f);
			addChild(labellevel, 6, 200);
			labellevel.setPosition(G.camera_width/2, 100*G.scaled_height);
		}
	}
	
	public void showMenu(Object sender){
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);		
		G.m_nStatus = G.TITLE_STATE;
		G.m_bFirstTitleFlag	= false;
        CCScene scene = CCScene.node();
        scene.addChild(new TitleLayer(), -1);
        CCDirector.sharedDirector().replaceScene(scene);
    }
	
	public void selectlevel(Object sender){
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);		
        // Unlike the other handlers, this one leaves G.m_nStatus unchanged.
        CCScene scene = CCScene.node();
        scene.addChild(new LevelLayer(), -1);
        CCDirector.sharedDirector().replaceScene(scene);
    }
	
	public void nextlevel(Object sender){
		G.m_nStatus = G.GAME_STATE;
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);		
		// Both game-level flags are cleared before the next GameScene is built.
		G.m_bRestartGameLevelFlag = false;
        G.m_bRetryGameLevelFlag = false;
        
		int nLevel = G.dataManager.nCurrentLevel;	        
        // Levels stop at 10: level 3 leads to level 4, while level 10 stays at 10 and opens level
        // select.
        if(nLevel < 10){
        	nLevel ++;	  	        	
        	G.dataManager.nCurrentLevel = nLevel ;        	
            CCDirector.sharedDirector().replaceScene(new GameScene());
        }else{
            CCScene scene = CCScene.node();
            scene.addChild(new LevelLayer(), -1);
            CCDirector.sharedDirector().replaceScene(scene);
        }
    }
	
	public void restart(Object sender){
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);		
        G.m_nStatus = G.GAME_STATE;
        G.m_bRestartGameLevelFlag = false;
        G.m_bRetryGameLevelFlag = false;
        
        // nCurrentLevel is left as is, so the same level is played again.
        CCDirector.sharedDirector().replaceScene(new GameScene());
    }
}
