/*
 * Hosts the game as an Android activity that shows a cocos2d GL view. onStart sets the screen
 * scale, loads the sound effects and the five looping music players, reads saved progress from
 * shared preferences, and starts a logo scene that switches to the title screen after 40 frames.
 * The music players are static so layers can start them and set G.curMusic. onPause records which
 * track curMusic was and whether it played, frees every player and pauses the director; onResume
 * rebuilds the players and restores that track. Progress is written back through the static
 * saveParam.
 */
package com.LORSALIN;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.LORSALIN.info.DataManager;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

/**
 * The title activity which is for logo displaying 
 *
 */
public class ToTo extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Looping full-volume tracks shared with the game's layers; each is null after releaseSounds
	 * until loadSounds creates it again.
	 */
	public static MediaPlayer sd_title, sd_cong, sd_bgm1, sd_bgm2, sd_bgm3;
	// curMusic's track at the last pause, as its place in musicPlayers(), and whether it played.
	private int nPausedMusic = -1;
	private boolean bPausedMusicPlaying;
	
	/**
	 * This order fixes the index kept in nPausedMusic; for example curMusic == sd_bgm2 gives 3. A
	 * new array is built on each call, so it holds the current players.
	 */
	private static MediaPlayer[] musicPlayers() {
		return new MediaPlayer[] {sd_title, sd_cong, sd_bgm1, sd_bgm2, sd_bgm3};
	}
	
	/**
	 * Logo layer class define
	 *
	 */
	public static class LogoLayer extends CCLayer{
		/**
		 * Counts draw calls, one per frame.
		 */
		private int m_nTick;
		
		public LogoLayer(){
			// Starts from empty caches like TitleLayer, sets LOGO_STATE and stretches the splash
			// image over the screen.
			CCTextureCache.sharedTextureCache().removeAllTextures();
			CCActionManager.sharedManager().removeAllActions();
			
			G.m_nStatus = G.LOGO_STATE;
			
			CCSprite sp = CCSprite.sprite("splash.png");
			sp.setScaleX(G.scaled_width);
			sp.setScaleY(G.scaled_height);
	        sp.setPosition(G.camera_width / 2, G.camera_height / 2);
			addChild(sp, 0);
		}
		
		public void onExit(){
			removeAllChildren(true); 
			
			super.onExit();
		}
		
		public void draw(GL10 gl){
			// At 60 frames a second, 40 frames keep the logo up for about two thirds of a second.
			m_nTick++;
						
			// The == test makes goToTitle fire once, even though draw keeps running.
			if(m_nTick == 40)
				goToTitle();
		}
		
		private void goToTitle() {
			// The title's clouds stay still while the status is LOGO_STATE.
			G.m_nStatus = G.TITLE_STATE;
			CCScene pScene = CCScene.node();
			pScene.addChild(new TitleLayer(), -1);
			// Replacing the scene runs LogoLayer.onExit, which removes the splash.
			CCDirector.sharedDirector().replaceScene(pScene);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to run before setContentView.
		super.onCreate(savedInstanceState);
		
		//we remove the title bar from the activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //this removes the window bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //the OpenGL surface
        mGLSurfaceView = new CCGLSurfaceView(this);	
        
        //finally create initialize the surface
        setContentView(mGLSurfaceView);
	}
	
	static {
        // System.loadLibrary is very important for native call.
        System.loadLibrary("gdx");
    }
	
	@Override
	protected void onStart(){
		super.onStart();
		
		//This attaches the OpenGL view to a window
		 CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		
		//set screen size
		 getScaledCoordinate();

		 preloadSoundEffect();
		 
		 loadSounds();
		 // curMusic may still point at a player freed by releaseSounds. Clearing it keeps
		 // DisplayTitleScreen from calling isPlaying on a released player.
		 G.curMusic = null;
		 
		 G.titleLayer = null;
		 
		 
		// A fresh DataManager starts every field at zero; loadParam then overwrites nClearLevel,
		// the scores below it and nAllScore, while nCurrentLevel and nTempScore stay 0.
		G.dataManager = new DataManager();
		G.dataManager.nCurrentLevel = 0;
		G.dataManager.nClearLevel = 0;
		G.dataManager.nAllScore = 0;
		G.dataManager.nTempScore = 0;
		loadParam();
		
		G.m_nStatus = G.LOGO_STATE;
		G.m_bFirstTitleFlag = false;

		//Make the Scene active
		CCScene pScene = CCScene.node();
		pScene.addChild(new LogoLayer(), -1);
		// runWithScene starts the director with the logo scene as its first scene.
		CCDirector.sharedDirector().runWithScene(pScene);
	}
	
	
	/**
	 * Each player is created only while its field is null, so calling this from both onStart and
	 * onResume leaves existing players untouched.
	 */
	private void loadSounds(){
		if(sd_title == null){
			sd_title  = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.title);
			sd_title.setVolume(1, 1);
			sd_title.setLooping(true);
		}
		
		if(sd_cong == null){
			sd_cong  = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.congratulation);
			sd_cong.setVolume(1, 1);
			sd_cong.setLooping(true);
		}
		
		if(sd_bgm1 == null){
			sd_bgm1 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgm1);
			sd_bgm1.setVolume(1, 1);
			sd_bgm1.setLooping(true);
		}
		if(sd_bgm2 == null){
			sd_bgm2 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgm2);
			sd_bgm2.setVolume(1, 1);
			sd_bgm2.setLooping(true);
		}
		if(sd_bgm3 == null){
			sd_bgm3 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgm3);
			sd_bgm3.setVolume(1, 1);
			sd_bgm3.setLooping(true);
		}
		
	
	}
	
	private void preloadSoundEffect(){
		// Loads each short effect into SoundEngine ahead of its first playEffect call.
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.levelfinished);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.gameover1);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.falldead);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.burning);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.turtlejump);
	}

	
	boolean loadParam(){
		// saveParam uses the same file and keys.
		SharedPreferences p = CCDirector.sharedDirector().getActivity().getSharedPreferences("toto_setting", MODE_PRIVATE);
		// Only scores below nClearLevel are read; with nClearLevel 3 the keys score_0 to score_2
		// fill nScore[0..2], so nScore must hold at least that many entries. It returns true in
		// every case.
		G.dataManager.nClearLevel = p.getInt("nClearLevel", 0);
		for(int i = 0; i < G.dataManager.nClearLevel; i++)
			G.dataManager.nScore[i] = p.getInt(String.format("score_%d", i), 0);
		
		G.dataManager.nAllScore = p.getInt("nAllScore", 0);
		
		return true;
	}
	
	/**
	 * Static so other classes can save progress. It mirrors loadParam: scores at index nClearLevel
	 * and above are not written. commit writes before returning, its result is not checked, and
	 * the method returns true.
	 */
	public static boolean saveParam(){
		SharedPreferences p = CCDirector.sharedDirector().getActivity().getSharedPreferences("toto_setting", MODE_PRIVATE);
		SharedPreferences.Editor ed = p.edit();
		ed.putInt("nClearLevel", G.dataManager.nClearLevel);
		
		for(int i = 0; i < G.dataManager.nClearLevel; i++)
			ed.putInt(String.format("score_%d", i), G.dataManager.nScore[i]);
		
		ed.putInt("nAllScore", G.dataManager.nAllScore);
		
		ed.commit();
				
		return true;
	}
	
	
	@Override
    protected void onPause() {
        super.onPause(); 
        // indexOf compares against each of the five players and gives -1 when curMusic is null or
        // none of them; it has to run before releaseSounds clears the fields.
        nPausedMusic = Arrays.asList(musicPlayers()).indexOf(G.curMusic);
        // The index check comes first, so isPlaying is not called on a null curMusic.
        bPausedMusicPlaying = nPausedMusic >= 0 && G.curMusic.isPlaying();
        releaseSounds();
        CCDirector.sharedDirector().pause();

    }

	private void releaseSounds() {
		if(sd_title != null){
	    	// Each player is stopped, released and set to null, so loadSounds will build a new
	    	// one; G.curMusic is left as it is.
	    	sd_title.stop();
	    	sd_title.release();
	    	sd_title = null;
		}	
	    
	    if(sd_cong != null){
	    	sd_cong.stop();
	    	sd_cong.release();
	    	sd_cong = null;
	    }
	    
	    if(sd_bgm1 != null){
	    	sd_bgm1.stop();
	    	sd_bgm1.release();
	    	sd_bgm1 = null;
	    }
	    if(sd_bgm2 != null){
	    	sd_bgm2.stop();
    	sd_bgm2.release();
    	sd_bgm2 = null;
	    }
	    if(sd_bgm3 != null){
	    	sd_bgm3.stop();
	    	sd_bgm3.release();
	    	sd_bgm3 = null;
	    }
	}
    
    @Override
    protected void onResume()
    {
        super.onResume();     
        // After a pause without a stop, the released players are built again, and curMusic, which
        // only onStart clears, takes its track's new player and plays on if it played.
        loadSounds();
        // With an index of -1, curMusic is left unchanged and no track is restarted.
        if(G.curMusic != null && nPausedMusic >= 0) {
        	G.curMusic = musicPlayers()[nPausedMusic];
        	if(bPausedMusicPlaying)
        		G.curMusic.start();
        }
        // Resumes the director paused in onPause.
        CCDirector.sharedDirector().resume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();  
    	// Frees the players, the shared textures and actions, then ends the director.
    	releaseSounds();
        CCTextureCache.sharedTextureCache().removeAllTextures();
    	CCActionManager.sharedManager().removeAllActions();
    	CCDirector.sharedDirector().end();
    }
    
	private void getScaledCoordinate() {
		// The display's pixel size becomes the camera size, and the factors compare it to a
		// 480×320 layout; an 800×480 screen gives scaled_width 800/480 ≈ 1.667 and scaled_height
		// 1.5.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		G.camera_width = displayMetrics.widthPixels;
		G.camera_height = displayMetrics.heightPixels;
		
		G.scaled_width = G.camera_width / 480.0f;
		G.scaled_height = G.camera_height / 320.0f;
	}
	
	
}
