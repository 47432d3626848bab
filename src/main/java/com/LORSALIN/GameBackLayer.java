/*
 * Draws a level's scenery behind the play layer and sets up the in-game restart and menu buttons.
 * Construction places a full-screen background, then one sprite for each entry in the current
 * level's description strings, then adds both buttons to the layer held in G.sharedInstance. On
 * each tick the owning GameScene calls runWorld, which slides the children tagged 4, 5 and 6
 * leftwards and wraps them around. The button handlers replace the running scene, either with a
 * fresh GameScene or with a scene holding a LevelLayer. LoadWinLayer pauses the music and plays a
 * win or loss effect, and it relies on the scene field pointing back at the owning GameScene.
 */
package com.LORSALIN;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class GameBackLayer extends CCLayer{

	/**
	 * GameScene sets this right after construction, so it is still null while the constructor
	 * runs. LoadWinLayer casts it to GameScene.
	 */
	CCScene scene;
	CCParticleSystem emitter;
	int m_nState;

	/**
	 * Children are removed with cleanup, which stops their running actions, such as the furnace
	 * animation, before the base class finishes the exit.
	 */
	public void onExit(){
		removeAllChildren(true);
		super.onExit();
	}
	/**
	 * Build order matters. The background comes first, then the level objects, then the menus. The
	 * menus go onto the layer held in G.sharedInstance, not onto this layer.
	 */
	public GameBackLayer(){
		LoadBackgroundImage();
		drawLevelObject(G.dataManager.nCurrentLevel);
		LoadGameMenu();

	}
	
	/**
	 * Scene must be the owning GameScene, because the win layer is reached through it. The effect
	 * depends only on G.m_bLevelFinished: levelfinished when it is set, gameover1 otherwise.
	 */
	void LoadWinLayer(){
		GameScene pScene = (GameScene)scene;
		// The level's track pauses before EditWinLayer, which may start the congratulation track.
		G.curMusic.pause();
		pScene.winlayer.EditWinLayer();
		
		if(G.m_bLevelFinished)
		{
			SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(),
					R.raw.levelfinished);
			
		}
		else
		{
			SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(),
					R.raw.gameover1);
			
		}
		
	}
	
	/**
	 * The restart button calls this by name, so it must stay a public method taking one Object. It
	 * clears both the restart and retry flags and sets the game state, then swaps in a new
	 * GameScene, which rebuilds all three layers.
	 */
	public void restart(Object sender) {
		SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.button);
		G.m_nStatus = G.GAME_STATE;
		G.m_bRestartGameLevelFlag = false;
		G.m_bRetryGameLevelFlag = false;
		CCDirector.sharedDirector().replaceScene(new GameScene());
	
	}
	/**
	 * The menu button calls this by name, like restart. It sets the global status to title, clears
	 * G.m_bFirstTitleFlag, then shows a new scene that holds only a LevelLayer at z -1.
	 */
	public void showMenu(Object sender) {
		SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.button);
		G.m_nStatus = G.TITLE_STATE;
		G.m_bFirstTitleFlag = false;

		// This local scene hides the field of the same name, so the field is left untouched.
		CCScene scene = CCScene.node();
		scene.addChild( new LevelLayer(), -1 );
		CCDirector.sharedDirector().replaceScene( scene );
	
	}

	/**
	 * Uses the 480 by 320 region of stage_bg.png, stretched by the global scale factors and
	 * centred in the camera. For example, with a 960 by 640 camera it lands at 480, 320. It is
	 * added without a z value, so it takes z 0, and level objects with a higher z draw over it.
	 */
	void LoadBackgroundImage(){
	
		CCSprite back = CCSprite.sprite("stage_bg.png",CGRect.make(0, 0, 480, 320));      
		back.setScaleX(G.scaled_width);
		back.setScaleY(G.scaled_height);
		addChild(back);
		back.setPosition(G.camera_width/2,G.camera_height/2);
		
		

	}
	
	/**
	 * Each call moves a child a fixed step that ignores dt, so the speed follows the frame rate.
	 * Each tag has its own step, which gives three depths of drift. Null checks skip any tag that
	 * is not present.
	 */
	public void runWorld(float dt) {

		/******  move background sprite ********/
		CCSprite cloud3 = (CCSprite)getChildByTag(6);
		if( cloud3 != null ) {
			cloud3.setPosition(cloud3.getPosition().x - 0.25f*G.scaled_width, cloud3.getPosition().y);
			// Wrap: once a sprite is more than 50 scaled units past the left edge, it jumps to 50
			// units beyond the right edge. With scaled_width 2 and camera_width 960, tag 6 steps
			// 0.5 per call and jumps from below -100 to 1060.
			if(cloud3.getPosition().x < -50*G.scaled_width){
				cloud3.setPosition(G.camera_width+50*G.scaled_width, cloud3.getPosition().y);
			}
		}
		// Tag 4 is the slowest at 0.1 scaled units per call, against 0.2 for tag 5 and 0.25 for
		// tag 6.
		CCSprite cloud1 = (CCSprite)getChildByTag(4);
		if( cloud1 != null ) {
			cloud1.setPosition(cloud1.getPosition().x - 0.1f*G.scaled_width, cloud1.getPosition().y);
			if(cloud1.getPosition().x < -50*G.scaled_width){
				cloud1.setPosition(G.camera_width+50*G.scaled_width, cloud1.getPosition().y);
			}
		}
		CCSprite cloud2 = (CCSprite)getChildByTag(5);
		if( cloud2 != null ) {
			cloud2.setPosition(cloud2.getPosition().x - 0.2f*G.scaled_width, cloud2.getPosition().y);
			if(cloud2.getPosition().x < -50*G.scaled_width){
				cloud2.setPosition(G.camera_width+50*G.scaled_width, cloud2.getPosition().y);
			}
		}
	}	
	/**
	 * Reads row level-1 of G.dataManager.levelsBackImageInfo, so level is 1-based. Each string is
	 * split on a comma followed by one space into kind, x, y and z order, for example a kind
	 * number followed by 120, 40, 1. A kind with no case adds nothing. A missing field or an
	 * unparsable number throws and stops the rest of the row.
	 */
	void drawLevelObject(int level){
		for(int i = 0 ; i < G.dataManager.levelsBackImageInfo[level-1].length; i++){
			String arr[] = G.dataManager.levelsBackImageInfo[level-1][i].split(", ");	
        	// Only the kind is read up front. Each case parses its own coordinates, so every entry
        	// needs at least four fields except the furnace, which reads three.
        	int nKind = Integer.parseInt(arr[0]);
			switch(nKind){
				case G.BACK_TREE1: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("tree1.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					// X is scaled from the left, and y is measured down from the top. With scale
					// factors of 1 and camera_height 320, x 120 and y 40 put the sprite's centre
					// at 120, 280.
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					// The fourth field is the z order within this layer, so entries can sit in
					// front of or behind one another and the background.
					addChild(sp,layer);
				}
				break;
				case G.BACK_TREE2: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("tree2.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TREE3: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("tree3.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TREE4: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("tree4.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_STONEMAN1: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("stoneman1.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_STONEMAN2: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("stoneman2.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_PYRAMID: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("pyramid.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_FOREST1: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("forest1.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_FOREST2: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);
					CCSprite sp = CCSprite.sprite("forest2.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_UNDERGROUND:{
					// Level is overwritten with the current level here, and from then on the
					// loop's bound and row index use this new value. The texture is picked by
					// number, so level 3 gives ground_level3.png.
					level = G.dataManager.nCurrentLevel;
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite(String.format("ground_level%d.png",level));
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE1: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little1.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE2: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little2.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE3: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little3.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE4: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little4.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE5: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little5.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE6: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little6.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE7: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little7.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE8: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little8.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE9: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little9.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;				
				case G.BACK_TOTEMLITTLE10: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little10.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;	
				case G.BACK_TOTEMLITTLE11: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little11.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMLITTLE12: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_little12.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_TOTEMGREAT: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("totem_great1.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_STONEMAN3: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("stoneman3.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_COMEIN_DOOR: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("come_in_door.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_COMEOUT_DOOR: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("come_out_door.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				case G.BACK_WALLPAPER: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);
					int layer = Integer.parseInt(arr[3]);		
					CCSprite sp = CCSprite.sprite("wallpaper1.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					addChild(sp,layer);
				}
				break;
				// The fourth field is not read here. The body is fixed at z 3 and its fire at z 2,
				// so the body draws over the fire where they overlap.
				case G.BACK_FURNACE: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);	
	    			CCSprite sp = CCSprite.sprite("furnace.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);
					CCSprite spFurnace = CCSprite.sprite("f00.png");
					spFurnace.setScaleX(G.scaled_width);
					spFurnace.setScaleY(G.scaled_height);
					// The fire sits 100 scaled units above the body's position, in layer
					// coordinates that grow upward.
					spFurnace.setPosition(sp.getPosition().x,sp.getPosition().y+100*G.scaled_height);
					addChild(spFurnace,2);
					
					CCAnimation anim = CCAnimation.animation("furnace");
					// Six frames, from f00.png to f05.png.
					for(int frame = 0; frame <=5; frame++){
						anim.addFrame(String.format("f0%d.png", frame));
					}
					// The whole six-frame cycle lasts Turtle.TURNING_TIME, and false leaves the
					// last frame showing instead of restoring the original. CCRepeatForever loops
					// it until the sprite is cleaned up.
					CCAnimate fireAction = CCAnimate.action(Turtle.TURNING_TIME, anim, false);
					CCRepeatForever repeat = CCRepeatForever.action(fireAction);
			        spFurnace.runAction(repeat);
			        
					// The body is added after the fire, yet the z values, not the order of adds,
					// decide which one is on top.
					addChild(sp,3);
				}
				break;
				case G.BACK_TUBE1: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);	
					int layer = Integer.parseInt(arr[3]);	
	    			CCSprite sp = CCSprite.sprite("tube_left.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);

					addChild(sp,layer);
				}
				break;	
				case G.BACK_TUBE2: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);	
					int layer = Integer.parseInt(arr[3]);	
	    			CCSprite sp = CCSprite.sprite("tube_right.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);

					addChild(sp,layer);
				}
				break;
				case G.BACK_CLOUD: {
					float x = Float.parseFloat(arr[1]);
					float y = Float.parseFloat(arr[2]);	
					int layer = Integer.parseInt(arr[3]);	
	    			CCSprite sp = CCSprite.sprite("cloud.png");
					sp.setScaleX(G.scaled_width);
					sp.setScaleY(G.scaled_height);
					sp.setPosition(G.scaled_width*x, G.camera_height-G.scaled_height*y);

					addChild(sp,layer);
				}
				break; 
			
			}
			
		}
	}
	/**
	 * Both buttons are added to G.sharedInstance at z 6 with the GameScene tags, so they draw above
	 * that layer's content. Nothing is added when it is null.
	 */
	void LoadGameMenu(){
		
		GameLayer pLayer = G.sharedInstance;

		if(pLayer != null){
			// The last two arguments are the target and the method name. The method is looked up
			// by name when the button is tapped, so renaming restart or showMenu breaks the
			// button.
			CCMenuItem restart = CCMenuItemImage.item( "restart1.png", "restart2.png", this, "restart" );
			restart.setScaleX(G.scaled_width);
			restart.setScaleY(G.scaled_height);
		    CCMenu menurestart = CCMenu.menu(restart );
		    // Positions are design units times the scale factors. Restart sits at 430, 20 near the
		    // right side and the menu button at 40, 20 near the left, both 20 units above the
		    // bottom.
		    menurestart.setPosition(430*G.scaled_width, G.scaled_height*20);
		    pLayer.addChild(menurestart, 6,GameScene.kTagRestart );
		    
			CCMenuItem goMenu = CCMenuItemImage.item( "menu1.png", "menu2.png", this, "showMenu" );
		    goMenu.setScaleX(G.scaled_width);
			goMenu.setScaleY(G.scaled_height);
		    CCMenu menugoMenu = CCMenu.menu(goMenu );
		    menugoMenu.setPosition(40*G.scaled_width, G.scaled_height*20);
		    pLayer.addChild(menugoMenu, 6,GameScene.kTagMenu );
		}    
	}

}
