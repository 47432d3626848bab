/*
 * Builds one game round. It clears cached textures and running actions, then creates the play,
 * background and win layers and links each one back to this scene. It stacks them at z 0, 1 and 10
 * and schedules tick each frame.
 */
package com.LORSALIN;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCTextureCache;

public class GameScene extends CCScene
{

	public static int kTagScore		=2000;
	public static int kTagLevel		=2001;
	public static int kTagMenu	=101;
	public static int kTagRestart	=102;
		
	GameLayer gameLayer;
	GameBackLayer gamebackLayer;
	WinLayer winlayer;
	
    public void onExit(){
    	
        removeAllChildren(true);
        
        super.onExit();
    }


	public GameScene()
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		G.m_nStatus = G.GAME_STATE;
		
		gameLayer = new GameLayer();
		gameLayer.scene = this;
		gamebackLayer = new GameBackLayer();
		gamebackLayer.scene = this;
		winlayer = new WinLayer();
		winlayer.scene = this;

		addChild(gamebackLayer,0);
		addChild(gameLayer,1);
		addChild(winlayer,10);
		// Tick is found by name, and it advances the background before the play layer.
		schedule("tick");
	}
	
    public  void tick( float dt ) {
    	gamebackLayer.runWorld(dt);
        gameLayer.runWorld(dt);

    }
	
}
