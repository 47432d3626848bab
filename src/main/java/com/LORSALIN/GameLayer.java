/*
 * Builds and runs one level as a cocos2d layer over a Box2D world. initLevel makes a new world,
 * adds two item sheets and reads the text rows in G.dataManager.levelsInfo. Each row is split on
 * ", " and its first field picks a loader, which pairs sheet sprites with bodies, joints or game
 * objects. runWorld steps the physics, copies body positions onto sprites and decides a win or a
 * loss through GameScene's back layer. The touch handlers press buttons, slide MouseRectMove bars
 * and start or stop the turtle. Shared state lives in static fields of G, which this layer also
 * writes, including registering itself as G.sharedInstance.
 */
package com.LORSALIN;

import android.view.MotionEvent;

import com.LORSALIN.info.BodyInfo;
import com.LORSALIN.objects.MouseRectMove;
import com.LORSALIN.objects.Plunger;
import com.LORSALIN.objects.RotateCross;
import com.LORSALIN.objects.RotateVertRect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class GameLayer extends CCLayer {

	/**
	 * Filled by LoadButton. The touch handlers scan every entry, so restart must clear it or the
	 * old level's buttons would still react.
	 */
	ArrayList<ImgButton>	imgButtons = new ArrayList<ImgButton>();
	/**
	 * Filled by LoadMouseRectMove and scanned by ccTouchesBegan and ccTouchesMoved to drag the
	 * bars sideways.
	 */
	ArrayList<MouseRectMove>	mouseRectMoves = new ArrayList<MouseRectMove>();

	int m_nState;

	/**
	 * Replaced by initWorld on every initLevel. It is disposed in restart and in onExit, and each
	 * loader adds its bodies to the current one.
	 */
	World world;
	/**
	 * A static body at the origin, created in initWorld with no fixture of its own.
	 */
	Body m_groundBody;		// Ground
			
	/**
	 * Cast to GameScene by restart and runWorld, so it must hold a GameScene before a restart or
	 * the end of a level.
	 */
	CCScene		scene;
				
	/**
	 * Set from an ENDPOS row with its y flipped, both unscaled. Both are moved off screen to -100
	 * scaled when the level ends.
	 */
	float		m_rEndPosX;
	float		m_rEndPosY;

	CCSprite	m_sprLeftSpring;
	CCSprite	m_sprRightSpring;
	CCSprite	m_sprCenterSpring;
	
	/**
	 * A new listener is installed on each world that initWorld creates.
	 */
	MyContactListener contactListener;

    public void onExit()
    {
    	// Both wheel joints go before the bodies they connect, while their handles still belong to
    	// a live world.
    	if(joint1 != null)
    		world.destroyJoint(joint1);
    	if(joint2 != null)
    		world.destroyJoint(joint2);
    	removeAllChildren(true);
    	
    	Iterator<Body> arrayBody;
    	// Every body is destroyed before the world itself is disposed.
    	if(world != null)
    	{
	     	arrayBody = getBodies();
	        while (arrayBody.hasNext())
	        {
	        	Body b = arrayBody.next(); 
	        	world.destroyBody(b);
	        }
	        world.dispose();
    	}
    	
        super.onExit();
    }

	// The world's bodies as a copy, so the loops over them may destroy bodies.
	Iterator<Body> getBodies()
	{
		Array<Body> bodies = new Array<Body>();
		// Fills the given array, so later destroyBody calls cannot upset the iterator returned
		// below.
		world.getBodies(bodies);
		return bodies.iterator();
	}

	/**
	 * The single turtle of the level. runWorld and ccTouchesBegan use it without a null check, so
	 * each level needs a TURTLE row.
	 */
	Turtle aTurtle;
	/**
	 * The truck's two wheel joints, set by LoadTruck. They are nulled on restart and destroyed in
	 * onExit.
	 */
	Joint joint1;
	Joint joint2;
	/**
	 * The button last pressed in ccTouchesBegan. ccTouchesMoved releases and clears it once the
	 * finger leaves that button.
	 */
	ImgButton touchedNode = null;

	/**
	 * The floor region that kills the turtle. It starts off screen with zero size until a
	 * KILLEDAREA row sets it.
	 */
	CGRect	rtKillArea;

	/**
	 * bGameOver marks a death and bGameWin marks a win. bWinLayer makes sure the end layer is
	 * loaded only once per level.
	 */
	boolean bGameOver;
	boolean bGameWin;
	boolean bWinLayer;

    public GameLayer()
    {
    	// runWorld sets this to false only on a loss, so it stays true for a win.
    	G.m_bLevelFinished = true;
    	
    	joint1 = null;
    	joint2 = null;
		
    	touchedNode = null;
    	
    	this.setIsTouchEnabled(true);
    	// Off screen and zero in size, so a level without a KILLEDAREA row gets no kill zone.
    	rtKillArea = CGRect.make(-100*G.scaled_width, -100*G.scaled_height, 0, 0);
		
		G.sharedInstance = this;
		G.m_nStatus = G.GAME_STATE;
		
		bGameOver = false;
		bGameWin = false;
		bWinLayer = false;
		
		// Cleared before loading, so afterwards it holds only a circle body made by this level's
		// LoadCircle.
		G.tempBody = null;
		
		initLevel(G.dataManager.nCurrentLevel);
    }

	@Override
	public void draw(GL10 gl) {
		
		super.draw(gl);
		
	}
	
	/**
	 * Runs once a second, as scheduled by initLevel. It lowers the score that initLevel set to 300
	 * and redraws it, so after 10 ticks the label reads 290.
	 */
	public void scoreTimer(float dt) {
		G.dataManager.nTempScore--;
		ShowScore(G.dataManager.nTempScore, 450, 297);
	}

	void restart()
	{
		G.m_nStatus = G.GAME_STATE;
		
		// The running level's sprites, objects, joints and world go before it is built anew, and
		// the restart and menu buttons are put back on this layer.
		removeAllChildren(true);
		// The touch handlers iterate both lists, so they are emptied before initLevel fills them
		// again.
		imgButtons.clear();
		mouseRectMoves.clear();
		// The joints belong to the world disposed next. Nulling them keeps onExit from destroying
		// joints of a freed world.
		joint1 = null;
		joint2 = null;
		world.dispose();
		initLevel(G.dataManager.nCurrentLevel);
		((GameScene)scene).gamebackLayer.LoadGameMenu();
	}
	
	/**
	 * Fades the sprite of every body that carries a BodyInfo. It waits 1.5 s, or no time at all on
	 * level 16, then fades over 0.5 s. It also sets the game status to NON_STATE.
	 */
	void FadeOut()
	{
		float time = 1.5f;
		if(G.dataManager.nCurrentLevel == 16)
			time = 0;
		
		Iterator<Body> b = getBodies();
		while (b.hasNext())
		{
			Body body = b.next(); 

			BodyInfo body_info = (BodyInfo) body.getUserData();
			if(body_info != null)
				body_info.sprite.runAction(CCSequence.actions(CCDelayTime.action(time), CCFadeOut.action(0.5f)));
		}
		
		G.m_nStatus = G.NON_STATE;
	}
	
	void initLevel(int level)
	{
		// Cleared so that LoadTurtle accepts this level's turtle; LoadTurtle ignores rows once a
		// turtle is set.
		aTurtle = null;
		G.dataManager.nCurrentLevel = level;
		// Picks one of three tracks in turn. For example, level 4 gives 4 % 3 = 1, which is bgm2.
		int nMusicMode = level % 3;
		
		// On a restart or retry the running track keeps playing. Only a fresh entry pauses the old
		// track and starts a new one.
		if(!G.m_bRestartGameLevelFlag && !G.m_bRetryGameLevelFlag)
		{
			if(G.curMusic != null && G.curMusic.isPlaying())
				G.curMusic.pause();
			
			if(nMusicMode == 0)
			{
				ToTo.sd_bgm1.start();
				G.curMusic = ToTo.sd_bgm1;
			}
			else if(nMusicMode == 1)
			{
				ToTo.sd_bgm2.start();
				G.curMusic = ToTo.sd_bgm2;
			}
			else if(nMusicMode == 2)
			{
				ToTo.sd_bgm3.start();
				G.curMusic = ToTo.sd_bgm3;
			}
			
		}
		
		// The level's starting score, which scoreTimer lowers once a second.
		G.dataManager.nTempScore = 300;
		
		this.setPosition(0, 0);

		// Must come before the row loop, since every loader adds bodies to this world.
		initWorld();
		
        CCSpriteSheet sheet;

		// Both sheets use items.png but sit at z 4 and z 7. The loaders look them up by tag, so they
		// must be added before the loop.
		sheet = CCSpriteSheet.spriteSheet("items.png");
		this.addChild(sheet, 4, G.TAG_ITEMSSHEET);
		
		sheet = CCSpriteSheet.spriteSheet("items.png");
		this.addChild(sheet, 7, G.TAG_ITEMSSHEETCOVER);
		
		int i;
		// levelsInfo is indexed from zero, so level 1 reads row 0. A row with too few fields
		// throws on the array index, and a non-numeric field throws on parsing. A kind with no
		// case is skipped.
		for(i=0;i<G.dataManager.levelsInfo[level-1].length;i++)
		{
			float x, y, w, h, radius;
			float ix, iy, iw, ih, sx, sy;
			int nRunobjID, nSecondObjID, nKind, nClass, isStatic;
			
			String sLine = G.dataManager.levelsInfo[level-1][i];
			String[] params = sLine.split(", ");
			nKind = Integer.parseInt(params[0]);

			switch (nKind) {
			case G.TURTLE:
				LoadTurtle(params);	break;
			case G.LIFTRECT:
				LoadLiftRect(params); break;
			case G.PLUNGER:
				LoadPlunger(params); break;
			case G.IMGBUTTON:	//selector button
				x = Float.parseFloat(params[1]);
				// Level data measures y down from the top of a 320-high screen. For example, a
				// stored 20 becomes 300 in cocos coordinates, which run upward.
				y = 320 - Float.parseFloat(params[2]);	
				sx = Float.parseFloat(params[3]);
				sy = Float.parseFloat(params[4]);
				w = Float.parseFloat(params[5]);	
				h = Float.parseFloat(params[6]);	
				nRunobjID = Integer.parseInt(params[7]);
				nSecondObjID = Integer.parseInt(params[8]);
				LoadButton(nRunobjID, x, y, sx, sy, w, h, nSecondObjID); 
				break;
			case G.ROTATEPANE:
				LoadRotatePane(params); break;
			case G.MOVEBAR:
				LoadMovingBar(params); break;
			case G.ROTATEVERTRECT:
				LoadRotateVertRect(params); break;
			case G.MOUSEMOVERECT:
				LoadMouseRectMove(params); break;
			case G.ROTATECROSS:
				LoadRotateCross(params); break;
			case G.TRUCK:
				LoadTruck(params); break;
			case G.CIRCLE:
				x = Float.parseFloat(params[1]);
				y = 320 - Float.parseFloat(params[2]);
				radius = Float.parseFloat(params[3]);
				isStatic = Integer.parseInt(params[4]);
				nClass = Integer.parseInt(params[5]);
				LoadCircle(x, y, radius, isStatic, nClass); break;
			case G.FIREFURNACE:
				x = Float.parseFloat(params[1]);
				y = 320 - Float.parseFloat(params[2]);
				FireFurnance pFurnance = new FireFurnance(world, new Vector2(x,y));
				this.addChild(pFurnance, 4);
				break;
			case G.FALLINGSTONE:
				x = Float.parseFloat(params[1]);
				y = 320 - Float.parseFloat(params[2]);
				FallingStone pStone = new FallingStone(world, new Vector2(x,y));
				this.addChild(pStone, 4);
				break;
			case G.FIREPIPE:
				LoadFirePipe(params); break;
			case G.IMAGE:		// background image
				x = Float.parseFloat(params[1]);
				y = 320 - Float.parseFloat(params[2]);
				ix = Float.parseFloat(params[3]);
				iy = Float.parseFloat(params[4]);
				iw = Float.parseFloat(params[5]);
				ih = Float.parseFloat(params[6]);
				// Background images come from the cover sheet and are added straight to the layer
				// at z 5, scaled and placed here.
				CCSpriteSheet sheet1 = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEETCOVER);
				CCSprite sprite = CCSprite.sprite( sheet1, CGRect.make(ix, iy, iw, ih) );
				sprite.setScaleX(G.scaled_width);
				sprite.setScaleY(G.scaled_height);
				sprite.setPosition(x*G.scaled_width, y*G.scaled_height);
				this.addChild(sprite, 5);
				break;
			case G.GROUND:
				LoadUnderGround(params); break;
			case G.KILLEDAREA:	//kill trigger
				x = Float.parseFloat(params[1]);
				y = 320 - Float.parseFloat(params[2]);
				w = Float.parseFloat(params[3]);
				h = Float.parseFloat(params[4]);
				// The zone always starts at the floor, y = 0, and its height is h/1.5; the row's y
				// is ignored here. For example, with x=300, w=100, h=60 at scale 1 it covers x 300
				// to 400 and y 0 to 40.
				rtKillArea.set(x*G.scaled_width, 0, w*G.scaled_width, (h/1.5f)*G.scaled_height);
				sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
				sprite = CCSprite.sprite( sheet, CGRect.make(386, 660, 370, 100) );
				sprite.setScaleX(G.scaled_width);
				sprite.setScaleY(G.scaled_height);
				// The marker sprite is centred on the zone's width and sits h/1.5 below the row's
				// flipped y.
				sprite.setPosition((x+w/2)*G.scaled_width, (y-h/1.5f)*G.scaled_height);
				this.addChild(sprite, 5);
				break;
			case G.ENDPOS:
				// Stored unscaled and unscaled in y as well, unlike the sprite positions, which
				// are multiplied by the scale.
				m_rEndPosX = Float.parseFloat(params[1]);
				m_rEndPosY = 320 - Float.parseFloat(params[2]);
				break;
			}
		}
		
		// The level's ground art, named after the level number: level 3 loads
		// "ground_level3-1.png". It fills the screen centre and uses tag 10.
		CCSprite sprite = CCSprite.sprite( String.format("ground_level%d-1.png", level) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sprite.setPosition(G.camera_width/2, G.camera_height/2);
		this.addChild(sprite, 5, 10);
		
		sprite = CCSprite.sprite( "score_box.png" );
		sprite.setScaleX(G.scaled_width*0.8f);
		sprite.setScaleY(G.scaled_height*0.8f);
		sprite.setPosition(425 * G.scaled_width, 300 * G.scaled_height);
		this.addChild(sprite, 5);
		
		sprite = CCSprite.sprite( "level_box.png" );
		sprite.setScaleX(G.scaled_width*0.8f);
		sprite.setScaleY(G.scaled_height*0.8f);
		sprite.setPosition(25 * G.scaled_width, 299 * G.scaled_height);
		this.addChild(sprite, 5);
		
		// Any level label left from an earlier load is removed first, so labels do not pile up.
		CCBitmapFontAtlas pLevel = (CCBitmapFontAtlas)this.getChildByTag(GameScene.kTagLevel);
		if(pLevel != null)
			pLevel.removeFromParentAndCleanup(true);
		CCBitmapFontAtlas labellevel = CCBitmapFontAtlas.bitmapFontAtlas( String.format("%d", level), "pop_up_score_number.fnt" );
		labellevel.setScaleX(G.scaled_width*0.5f);
		labellevel.setScaleY(G.scaled_height*0.5f);
		labellevel.setPosition(25 * G.scaled_width, 295 * G.scaled_height);
		this.addChild(labellevel, 6, GameScene.kTagLevel);
		
		// Unscheduling first keeps a single score timer running after a restart.
		this.unschedule("scoreTimer");
		this.schedule("scoreTimer", 1);
	}

	void initWorld()
	{
		world = new World(new Vector2(0, -10), true);		// gravity is ten!
		// Continuous collision checks for fast bodies, so they do not pass through thin walls such
		// as edge grounds.
		world.setContinuousPhysics(true);

		// contactListener
		contactListener = new MyContactListener();
		world.setContactListener(contactListener);

	    // Define the ground body.
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0); // bottom-left corner
		// The body is created in the world.
		m_groundBody = world.createBody(groundBodyDef);
	}
		
	/**
	 * Row fields: [1] ID, [2] x, [3] y. The sprite is drawn in the cover sheet at z 10. The
	 * MoveBar node is added at z -1 and gets the sprite's unscaled size for its body.
	 */
	void LoadMovingBar(String[] params) {
		int sx, sy, sw, sh, nID;
		float x, y;
		nID = Integer.parseInt(params[1]);
		x = Float.parseFloat(params[2]);
		y = 320 - Float.parseFloat(params[3]);
		sx = 22;
		sy = 503;
		sw = 52;
		sh = 112;
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEETCOVER);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(sx, sy, sw, sh) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite, 10);
		MoveBar pMoveBar = new MoveBar( world, new Vector2(x, y), new Vector2(sw, sh) );
		pMoveBar.setTag(nID);
		pMoveBar.setSprite(sprite);
		this.addChild(pMoveBar, -1);
	}
	
	/**
	 * Row fields: [1] ID, [2] x, [3] y, [4] angle, [5] force. The angle and force are passed
	 * straight to Plunger.
	 */
	void LoadPlunger(String[] params) {
		int nID = Integer.parseInt(params[1]);
		float x = Float.parseFloat(params[2]);
		float y = 320 - Float.parseFloat(params[3]);
		float angle = Float.parseFloat(params[4]);
		float force = Float.parseFloat(params[5]);

		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(226, 0, 55, 85) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite);

		// Three frames, 84 pixels apart along the sheet's top row, at 0.05 s each. The action is
		// created but not run here; it is handed to the Plunger.
		CCAnimation anim1 = CCAnimation.animation("plunger", 0.05f);
		CCSpriteFrame frame1 = CCSpriteFrame.frame(sprite.getTexture(), CGRect.make(226, 0, 55, 85), CGPoint.ccp(0,0));
		anim1.addFrame(frame1);

		CCSpriteFrame frame2 = CCSpriteFrame.frame(sprite.getTexture(), CGRect.make(310, 0, 55, 85), CGPoint.ccp(0,0));
		anim1.addFrame(frame2);

		CCSpriteFrame frame3 = CCSpriteFrame.frame(sprite.getTexture(), CGRect.make(394, 0, 55, 85), CGPoint.ccp(0,0));
		anim1.addFrame(frame3);

		CCAnimate act = CCAnimate.action(anim1, true);
	
		Plunger pPlunger = new Plunger(world, new Vector2(x, y), angle, force);
		pPlunger.setTag(nID);
		pPlunger.setSprite(sprite);
		pPlunger.action = act;
		this.addChild(pPlunger, -1);
	}
	
	void LoadUnderGround(String[] params) {
		float x, y;

		// Row layout: [1] vertex count, then x,y pairs. Vertex i reads params[2+2i] and
		// params[3+2i], so a two-vertex wall uses fields 2 to 5.
		int verticeCnt = Integer.parseInt(params[1]);
		Vector2[] vertices = new Vector2[verticeCnt];
		
		for ( int i = 0; i < verticeCnt; i += 1 ){
			vertices[i] = new Vector2();
			float xi = Float.parseFloat(params[i*2+2]);
			float yi = Float.parseFloat(params[i*2+2+1]);
			// Pixels become Box2D metres through PTM_RATIO, then the screen scale is applied. The
			// y is flipped as for every other row.
			x = xi / G.PTM_RATIO;
			y = (320 - yi) / G.PTM_RATIO;
			vertices[i].set(x * G.scaled_width, y * G.scaled_height);
		}
		
		BodyDef bodyDef = new BodyDef();
		PolygonShape pDef = new PolygonShape();
		FixtureDef b2fixture = new FixtureDef();
		BodyInfo 	body_inf;

		body_inf = new BodyInfo();
		body_inf.bRemoveFlag = true;
		
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody( bodyDef );
		// Box2D takes a polygon of 3 to 8 vertices; a two-vertex line is a wall, made as an edge.
		if (verticeCnt == 2) {
			EdgeShape edge = new EdgeShape();
			edge.set(vertices[0], vertices[1]);
			b2fixture.shape = edge;
		} else {
			pDef.set(vertices);
			b2fixture.shape = pDef;
		}
		// Full friction and no bounce, so objects rest on the ground without sliding or bouncing.
		b2fixture.friction = 1.0f;				// degree of friction
		b2fixture.restitution = 0.0f;			// degree of bounce
		b2fixture.density = 10;					// weight
		body.createFixture( b2fixture );
	}
	
	/**
	 * Row fields: [1] ID, [2] type, [3] x, [4] y, [5] direction, [6] and [7] rope anchor, [8] rope
	 * flag, [9] move limit.
	 */
	void LoadLiftRect(String[] params) {
		float x, y;
		float movelimit, anchorx, anchory;
		int nType, nDirection, bWithRope;
		int nID = Integer.parseInt(params[1]);
		nType = Integer.parseInt(params[2]);
		x = Float.parseFloat(params[3]);
		y = 320 - Float.parseFloat(params[4]);
		nDirection = Integer.parseInt(params[5]);
		anchorx = Float.parseFloat(params[6]);
		anchory = 320 - Float.parseFloat(params[7]);
		bWithRope = Integer.parseInt(params[8]);
		movelimit = Float.parseFloat(params[9]);
		
		// An unknown type keeps these defaults, a 24x112 region at the sheet's origin.
		int sx = 0, sy = 0, sw = 24, sh = 112;
		switch(nType)
		{
		case 0://door
			sx = 494;
			sy = 5;
			sw = 24;
			sh = 112;
			break;
		case 1://bridge
			sx = 22;
			sy = 348;
			sw = 80;
			sh = 22;
			break;
		// Types 2 and 3 share one sprite region; they differ only in the speed set further down.
		case 2:	//weapplatform
		case 3://movingplatform
			sx = 142;
			sy = 219;
			sw = 111;
			sh = 20;
			break;
		case 4://swingplatform
			sx = 472;
			sy = 246;
			sw = 58;
			sh = 24;
			break;
		case 5://stairuppane
			sx = 50;
			sy = 881;
			sw = 190;
			sh = 33;
			break;
		case 6:
			sx = 142;
			sy = 219;
			sw = 111;
			sh = 10;
			break;
		}
		
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(sx, sy, sw, sh) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite, 5);

		LiftRect pLiftRect = new LiftRect(world, new Vector2(x, y), sw, sh);
		pLiftRect.setTag(nID);
		pLiftRect.setSprite(sprite);
		pLiftRect.ropeAnchor = CGPoint.make(anchorx, anchory);
		pLiftRect.direction = nDirection;
		pLiftRect.bWithRope = bWithRope==1;
		
		CCSprite spriteRope = null;
		// Any nonzero flag draws the anchor and rope, while the LiftRect flag above is true only
		// for 1.
		if(bWithRope != 0) {
			CCSprite spAnchor = CCSprite.sprite( sheet, CGRect.make(541, 25, 38, 20) );
			spAnchor.setScaleX(G.scaled_width);
			spAnchor.setScaleY(G.scaled_height);
			sheet.addChild(spAnchor, 5);
			spAnchor.setPosition(anchorx*G.scaled_width, anchory*G.scaled_height);
	
			if ( nDirection == G.DIRECT_UP || nDirection == G.DIRECT_DOWN ) {
				// The 4x320 rope strip is stretched to the distance between lift and anchor and
				// centred between them. For example, y=100 and anchory=260 give nDist 160, a y
				// scale of 0.5 times the screen scale, and a centre at y 180.
				float nDist = anchory - y;
				spriteRope = CCSprite.sprite( sheet, CGRect.make(782, 0, 4, 320) );
				spriteRope.setScaleX(G.scaled_width);
				spriteRope.setScaleY(G.scaled_height*nDist/320);
				sheet.addChild(spriteRope, 4);
				float nRopex = x;
				float nRopey = y + nDist/2;
				spriteRope.setPosition(nRopex*G.scaled_width, nRopey*G.scaled_height);
			}
			else {
				// The horizontal rope is a 320-pixel strip, 4 high, stretched to the anchor distance.
				float nDist = anchorx - x;
				spriteRope = CCSprite.sprite( sheet, CGRect.make(22, 632, 320, 4) );
				spriteRope.setScaleX(G.scaled_width*nDist/320);
				spriteRope.setScaleY(G.scaled_height);
				sheet.addChild(spriteRope, 4);
				float nRopex = x + nDist/2;
				float nRopey = y;
				spriteRope.setPosition(nRopex*G.scaled_width, nRopey*G.scaled_height);
			}
		}
		
		pLiftRect.spriteRope = spriteRope;
		pLiftRect.moveLimit = movelimit;

		// Types 3 and 4 move at 10 times the width scale, and their limit is ten times the row's
		// value: 5 becomes 50.
		if(nType == 3 || nType == 4) {
			pLiftRect.speed = 10 * G.scaled_width;
			pLiftRect.moveLimit = 10 * movelimit;
		}
		
		this.addChild(pLiftRect, -1);
	}
	
	void LoadTurtle(String[] params)
	{
		float x, y, w, h;
		
		// Only the first TURTLE row of a level is used.
		if(aTurtle != null)
			return;
		
		x = Float.parseFloat(params[1]);
		y = 320 - Float.parseFloat(params[2]);
		w = Float.parseFloat(params[3]);
		h = Float.parseFloat(params[4]);
		
		Turtle pObj = new Turtle(world, new Vector2(x, y), new Vector2(w, h));
		pObj.setTag(0);
		// The content size is set before InitAnimation, which runs next.
		pObj.setContentSize(w, h);
		pObj.InitAnimation();
		this.addChild(pObj, 5);
		aTurtle = pObj;
	}
	
	/**
	 * The button node and its sprite share the scaled position. The button's content size stays in
	 * unscaled sheet pixels. The button runs objects by the IDs given.
	 */
	void LoadButton(int nRunobjID, float x, float y, float sx, float sy, float sw, float sh, int nSecondID)
	{
		CCSprite sprite;
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEETCOVER);
		
		sprite =  CCSprite.sprite( sheet, CGRect.make(sx, sy, sw, sh) );
		sprite.setScale(G.scaled_width);
		sheet.addChild(sprite);
		sprite.setPosition( G.scaled_width * (x), G.scaled_height * (y));
		
		//create button
		ImgButton btn = new ImgButton(nRunobjID);
		btn.setPosition(G.scaled_width * x, G.scaled_height * y);
		btn.setContentSize(sw, sh);
		btn.setPressSprite(CCSprite.sprite("select_glow_big.png"));
		// -1 in the row means the button has no second object.
		if(nSecondID != -1)
			btn.setSecondObjId(nSecondID);
		this.addChild(btn, 7);
		imgButtons.add(btn);
	}
	
	void LoadRotatePane(String[] params) {
		float x, y;
		int nID;
		
		// Nothing is built if no turtle exists yet, so a ROTATEPANE row must follow the level's
		// TURTLE row.
		if(aTurtle == null)
			return;
		
		nID= Integer.parseInt(params[1]);
		x = Float.parseFloat(params[2]);
		y = 320 - Float.parseFloat(params[3]);
	
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite spUnder = CCSprite.sprite( sheet, CGRect.make(634, 142, 130, 40) );
		spUnder.setScaleX(G.scaled_width);
		spUnder.setScaleY(G.scaled_height);
		// The base sprite sits 10 units right of and 25 below the pane's point.
		spUnder.setPosition((10+x)*G.scaled_width, (y-25)*G.scaled_height);
		sheet.addChild(spUnder);
		
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(0, 147, 112, 30) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite);

		CCAnimation anim = CCAnimation.animation("rotate", 0.1f);
		int i;
		// Five 112-wide frames side by side on sheet row 147, at x 0, 112, 224, 336 and 448, shown
		// 0.1 s apart.
		for(i=0;i<5;i++) {
			CCSpriteFrame frame1 = CCSpriteFrame.frame(sprite.getTexture(), CGRect.make(i*112, 147, 112, 30), CGPoint.ccp(0,0));
			anim.addFrame(frame1);
		}
		CCAnimate act = CCAnimate.action(anim, true);
	
		RotatePane pObj = new RotatePane(world, new Vector2(x, y));
		pObj.setTag(nID);
		pObj.setSprite(sprite);
		pObj.action = act;
		this.addChild(pObj, 0);
	}
	
	/**
	 * Row fields: [1] ID, [2] x, [3] y, [4] direction. The sprite region and body size are fixed
	 * at 150x30.
	 */
	void LoadRotateVertRect( String[] params ){
		
		float x, y;
		int nID, dir, sx, sy, sw, sh;
		
		nID= Integer.parseInt(params[1]);
		x = Float.parseFloat(params[2]);
		y = 320 - Float.parseFloat(params[3]);
		dir = Integer.parseInt(params[4]);
		sx = 298;
		sy = 242;
		sw = 150;
		sh = 30;
		
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(sx, sy, sw, sh) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite);
			
		RotateVertRect pRotateVertRect = new RotateVertRect( world, new Vector2(x, y), sw, sh );
		pRotateVertRect.setTag(nID);
		pRotateVertRect.setSprite(sprite);
		pRotateVertRect.m_nDirection = dir;
		this.addChild(pRotateVertRect, -6);
	}

	/**
	 * Row fields: [1] ID, [2] x, [3] y. The bar is also listed in mouseRectMoves so touches can
	 * drag it.
	 */
	void LoadMouseRectMove(String [] params)
	{
		float x, y;
		int nID, sx, sy, sw, sh;
		
		nID = Integer.parseInt(params[1]);
		x = Float.parseFloat(params[2]);
		y = 320 - Float.parseFloat(params[3]);

		sx = 115;
		sy = 557;
		sw = 90;
		sh = 25;
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(sx, sy, sw, sh) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite);
			
		MouseRectMove pMouseRectMove = new MouseRectMove( world, new Vector2(x, y), sw, sh );
		pMouseRectMove.setTag(nID);
		pMouseRectMove.setSprite(sprite);
		this.addChild(pMouseRectMove, - 6);
		mouseRectMoves.add(pMouseRectMove);
		
	}

	/**
	 * Row fields: [1] ID, [2] type, [3] x, [4] y, [5] width, [6] height, [7] radius. The last
	 * three go to RotateCross.
	 */
	void LoadRotateCross(String[] params) {
		
		float x, y, width, height, radius;
		int nID, objType, sx, sy, sw, sh;
		
		nID= Integer.parseInt(params[1]);
		objType = Integer.parseInt(params[2]);
		x = Float.parseFloat(params[3]);
		y = 320 - Float.parseFloat(params[4]);
		width = Float.parseFloat(params[5]);
		height = Float.parseFloat(params[6]);
		radius = Float.parseFloat(params[7]);
		
		sx = 0;
		sy = 0;
		sw = 211;
		sh = 211;
		
		// Type 0 is the cross and type 1 the bar. Any other type keeps the 211x211 region at the
		// sheet's origin.
		switch(objType)
		{
		case 0://cross
			sx = 540;
			sy = 761;
			sw = 212;
			sh = 212;
			break;
		case 1://bar
			sx = 298;
			sy = 242;
			sw = 150;
			sh = 30;
			break;
		}
		
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(sx, sy, sw, sh) );
		sprite.setScaleX(G.scaled_width);
		sprite.setScaleY(G.scaled_height);
		sheet.addChild(sprite);

		RotateCross pRotateCross = new RotateCross( world, new Vector2(x, y), objType, width, height, radius );
		pRotateCross.setTag(nID);
		pRotateCross.setSprite(sprite);
		this.addChild(pRotateCross, -6);
	}	
	
	/**
	 * Row fields: [1] x, [2] y. The truck is a chassis body and two wheel bodies, linked by
	 * revolute joints.
	 */
	void LoadTruck(String[] params)
	{
		float x, y;
		x = Float.parseFloat(params[1]);
		y = 320 - Float.parseFloat(params[2]);
		
		Vector2 itruckPos = new Vector2(298, 342);
		Vector2 itruckSize = new Vector2(70, 35);
		Vector2 iwheelPos = new Vector2(370, 350);
		Vector2 iwheelSize = new Vector2(26, 26);
		
		BodyInfo body_inf;
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEETCOVER);
		
		CCSprite spTruck = CCSprite.sprite( sheet, CGRect.make(itruckPos.x, itruckPos.y, itruckSize.x, itruckSize.y) );
		spTruck.setScaleX(G.scaled_width);
		spTruck.setScaleY(G.scaled_height);
		spTruck.setPosition(x * G.scaled_width, y * G.scaled_height);
		// Only the chassis sprite is placed here. runWorld places both wheels from their bodies on
		// each step.
		sheet.addChild(spTruck, 100);
		CCSprite spWheelLeft = CCSprite.sprite( sheet, CGRect.make(iwheelPos.x, iwheelPos.y, iwheelSize.x, iwheelSize.y) );
		spWheelLeft.setScale(G.scaled_width);
		sheet.addChild(spWheelLeft, 101);
		CCSprite spWheelRight = CCSprite.sprite( sheet, CGRect.make(iwheelPos.x, iwheelPos.y, iwheelSize.x, iwheelSize.y) );
		spWheelRight.setScale(G.scaled_width);
		sheet.addChild(spWheelRight, 101);
		
		///////////////////////////////////////////////////////////////////////
		
		body_inf = new BodyInfo();
		body_inf.sprite = spTruck;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((x/G.PTM_RATIO)*G.scaled_width, (y/G.PTM_RATIO)*G.scaled_height);
		Body bodyR = world.createBody( bodyDef );
		bodyR.setUserData(body_inf);
		
		// Half-width and half-height of the chassis in scaled metres, from the 70x35 sprite
		// region.
		float cw = (itruckSize.x/2/G.PTM_RATIO)*G.scaled_width;
		float ch = (itruckSize.y/2/G.PTM_RATIO)*G.scaled_height;
		
		// The base slab runs from the body origin down to -ch, so the walls added next rise above
		// the origin.
		PolygonShape mainRect = new PolygonShape();
		Vector2[] vertices = new Vector2[4];
		vertices[0] = new Vector2( cw, 0);
		vertices[1] = new Vector2( -cw, 0);
		vertices[2] = new Vector2(-cw, -ch);
		vertices[3] = new Vector2( cw, -ch);
		mainRect.set(vertices);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = mainRect;
		fixtureDef.density = 5.0f;
		fixtureDef.friction = 0.01f;
		fixtureDef.restitution = 0.6f;
		bodyR.createFixture(fixtureDef);

		// A wall 0.01 scaled units thick and ch/1.5 high on the right end. The shorter left wall
		// below is ch/5 high, and together they make an open bed.
		PolygonShape back = new PolygonShape();
		Vector2[] vertices1 = new Vector2[4];
		vertices1[0] = new Vector2(cw, ch/1.5f);
		vertices1[1] = new Vector2(cw-0.01f*G.scaled_width, ch/1.5f);
		vertices1[2] = new Vector2(cw-0.01f*G.scaled_width, 0);
		vertices1[3] = new Vector2(cw, 0);
		back.set(vertices1);
		// The same fixture definition is reused, so all three chassis parts have density 5,
		// friction 0.01 and restitution 0.6.
		fixtureDef.shape = back;
		bodyR.createFixture(fixtureDef);

		PolygonShape back1 = new PolygonShape();
		Vector2[] vertices2 = new Vector2[4];
		vertices2[0] = new Vector2(-(cw-0.01f*G.scaled_width), ch/5);
		vertices2[1] = new Vector2(-cw, ch/5);
		vertices2[2] = new Vector2(-cw, 0);
		vertices2[3] = new Vector2(-(cw-0.01f*G.scaled_width), 0);
		back1.set(vertices2);
		fixtureDef.shape = back1;
		bodyR.createFixture(fixtureDef);
		
		///////////////////////////////////////////////////////////////////////
		
		body_inf = new BodyInfo();
		body_inf.sprite = spWheelLeft;
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// The wheels sit cw/2 left and right of the chassis centre, and ch/2 below its origin.
		bodyDef.position.set((x/G.PTM_RATIO)*G.scaled_width - cw/2, (y/G.PTM_RATIO)*G.scaled_height - ch/2);
		Body bodyC1 = world.createBody( bodyDef );
		bodyC1.setUserData(body_inf);
		
		CircleShape circle1 = new CircleShape();
		// The radius is half the 26-pixel wheel region, in scaled metres.
		circle1.setRadius((iwheelSize.x/G.PTM_RATIO/2)*G.scaled_width);
		fixtureDef.shape = circle1;
		// Restitution is not reset, so the wheels keep the chassis value of 0.6.
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.01f;
		bodyC1.createFixture(fixtureDef);
		
		body_inf = new BodyInfo();
		body_inf.sprite = spWheelRight;
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((x/G.PTM_RATIO)*G.scaled_width + cw/2, (y/G.PTM_RATIO)*G.scaled_height - ch/2);
		Body bodyC2 = world.createBody( bodyDef );
		bodyC2.setUserData(body_inf);
		
		CircleShape circle2 = new CircleShape();
		circle2.setRadius((iwheelSize.x/G.PTM_RATIO/2)*G.scaled_width);
		fixtureDef.shape = circle2;
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.01f;
		bodyC2.createFixture(fixtureDef);
		
		///////////////////////////////////////////////////////////////////////

		RevoluteJointDef jd = new RevoluteJointDef();
		// Each joint is anchored at its wheel's centre, and the wheel and chassis do not collide
		// with each other.
		jd.initialize(bodyR, bodyC1, bodyC1.getPosition());
		jd.collideConnected = false;
		// The motor is set to 10π, about 31.4 rad/s, or five turns a second, times the height
		// scale, but it is created switched off.
		jd.motorSpeed = 31.415926f*G.scaled_height;
		jd.maxMotorTorque = 50000*G.scaled_height;
		jd.enableMotor = false;
		joint1 = world.createJoint(jd);

		// initialize resets the bodies and anchor, so the same definition serves for the second
		// wheel.
		jd.initialize(bodyR, bodyC2, bodyC2.getPosition());
		jd.collideConnected = false;
		jd.motorSpeed = 31.415926f*G.scaled_height;
		jd.maxMotorTorque = 50000*G.scaled_height;
		jd.enableMotor = false;
		joint2 = world.createJoint(jd); 
		
	}	
	
	/**
	 * Category 0 uses the region at 626,260 with friction 0.5. Any other category uses the region
	 * at the sheet's origin with the defaults above. The region is 2r on a side, so r=13 cuts
	 * 26x26.
	 */
	void LoadCircle(float x, float y, float r, int isStatic, int category)
	{
		int sx, sy;
		float friction = 0.6f;
		float restitution = 0.2f;
		float density = 10;
		
		switch(category) {
		case 0:
			sx = 626;
			sy = 260;
			friction = 0.5f;
			restitution = 0.2f;
			density = 10;
			break;
		default:
			sx = 0;
			sy = 0;
			break;
		}
		
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		CCSprite sprite = CCSprite.sprite( sheet, CGRect.make(sx, sy, 2*r, 2*r) );
		sprite.setScale(G.scaled_width);
		sheet.addChild(sprite);
		sprite.setPosition( G.scaled_width * (x), G.scaled_height * (y));
		
		BodyInfo body_inf = new BodyInfo();
		body_inf.bRemoveFlag = false;
		body_inf.sprite = sprite;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((x/G.PTM_RATIO)*G.scaled_width, (y/G.PTM_RATIO)*G.scaled_height);
		Body body = world.createBody( bodyDef );
		body.setUserData(body_inf);
		// After loading, this holds the last circle the level created.
		G.tempBody = body;
		CircleShape circle = new CircleShape();
		circle.setRadius((r/G.PTM_RATIO)*G.scaled_width);
		FixtureDef circleDef = new FixtureDef();
		circleDef.shape = circle;
		circleDef.density = density;
		circleDef.friction = friction;
		circleDef.restitution = restitution;
		body.createFixture(circleDef );
	}
	
	/**
	 * Row fields: [1] ID, [2] x, [3] y, [4] to [7] sprite region, [8] duration for the pipe.
	 */
	void LoadFirePipe(String[] params) {
		float  x, y, ix, iy, iw, ih, time;
		int nID;
		nID = Integer.parseInt(params[1]);
		x = Float.parseFloat(params[2]);
		y = 320 - Float.parseFloat(params[3]);
		ix = Float.parseFloat(params[4]);
		iy = Float.parseFloat(params[5]);
		iw = Float.parseFloat(params[6]);	
		ih = Float.parseFloat(params[7]);	
		time = Float.parseFloat(params[8]);	
		
		CCSpriteSheet sheet = (CCSpriteSheet)getChildByTag(G.TAG_ITEMSSHEET);
		Firepipe pPipe = Firepipe.sprite( sheet, CGRect.make(ix, iy, iw, ih) );
		pPipe.setTimeDuration(time);
		pPipe.setPosition(x*G.scaled_width, y*G.scaled_height);
		pPipe.setTag(nID);
		pPipe.setScaleX(G.scaled_width*0.8f);
		pPipe.setScaleY(G.scaled_height*0.8f);
		sheet.addChild(pPipe);
		
		// The flame is a separate sprite on the layer at z 6, handed to the pipe to drive.
		CCSprite spAnim = CCSprite.sprite( "flame01.png" );
		spAnim.setScaleX(G.scaled_width*0.7f);
		spAnim.setScaleY(G.scaled_height*0.7f);
		pPipe.setSpAnimate(spAnim);
		this.addChild(spAnim, 6);
	}
	
	/**
	 * Each call removes the previous score label by tag and makes a new one. Positions are in
	 * unscaled screen units.
	 */
	void ShowScore( int nScore, int x, int y )
	{
		CCBitmapFontAtlas pScore = (CCBitmapFontAtlas)this.getChildByTag(GameScene.kTagScore);
		if(pScore != null)
			pScore.removeFromParentAndCleanup(true);
	
		CCBitmapFontAtlas labellevel = CCBitmapFontAtlas.bitmapFontAtlas( String.format("%d", nScore), "bitmapFont.fnt" );
		labellevel.setScaleX(G.scaled_width*0.7f);
		labellevel.setScaleY(G.scaled_height*0.7f);
		this.addChild(labellevel, 6, GameScene.kTagScore);
		labellevel.setPosition(x * G.scaled_width, y * G.scaled_height);
	}
	
	public void runWorld(float dt) {

		// Eight velocity iterations and one position iteration per step.
		world.step(dt, 8, 1);

		Iterator<Body> b = getBodies();
		while (b.hasNext())
		{
			Body body = b.next(); 
			BodyInfo body_info = (BodyInfo) body.getUserData();
			if(body_info == null)
				continue;
			
			//delete Body
			if (body_info.nBodyKind == G.TYPE_DELETED) {
				world.destroyBody(body);
				continue;
			}
			
			CCSprite myActor = body_info.sprite; //Get the sprite associated with this body.
			// Turtle bodies are skipped, so their sprites are positioned some other way.
			if( myActor != null && body_info.nBodyKind != G.BODY_TURTLE) {
				// Box2D metres back to pixels through PTM_RATIO. Box2D angles are radians
				// counterclockwise, cocos rotations degrees clockwise, so π/2 gives -90.
				myActor.setPosition(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO); // Update Sprite's position.
				myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle())); // Update Sprite's rotation.
			}
		}

		//win
		if ( isGameWin() && aTurtle.status == G.ALIVE && !bWinLayer ) {
			this.unschedule("scoreTimer");
			GameScene parent = (GameScene)scene;
			parent.gamebackLayer.LoadWinLayer();
			m_rEndPosX = -100 * G.scaled_width;
			m_rEndPosY = -100 * G.scaled_height;
			FadeOut();
			bGameWin = true;
			bWinLayer = true;
		}

		// die
		if(aTurtle.getPosition().y <= -100 * G.scaled_height && aTurtle.status == G.ALIVE && !bGameOver) {
			aTurtle.kill(G.KILLEDWITHFALLING);
			bGameOver = true;
		}
		
		// The kill zone also plays a sound; bGameOver keeps both fall checks from killing twice.
		if ( CGRect.containsPoint(rtKillArea, aTurtle.getPosition()) && aTurtle.status == G.ALIVE && !bGameOver) {
			SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.falldead );
			aTurtle.kill(G.KILLEDWITHFALLING);
			bGameOver = true;
		}
		
		// A burning turtle is moved to KILLED so this branch fires only once per death.
		if(aTurtle.status == G.KILLEDWITHFIRE && !bGameOver) {
			bGameOver = true;
			aTurtle.status = G.KILLED;
		}
		
		// A loss loads the same end layer as a win. The difference is that G.m_bLevelFinished is
		// false.
		if(!bGameWin && bGameOver && !bWinLayer) {
			G.m_bLevelFinished = false;
			this.unschedule("scoreTimer");
			GameScene parent = (GameScene)scene;
			parent.gamebackLayer.LoadWinLayer();
			m_rEndPosX = -100 * G.scaled_width;
			m_rEndPosY = -100 * G.scaled_height;
			FadeOut();
			bWinLayer = true;
		}
	}

	/**
	 * Levels 1 to 4 and 6 to 9 are won past x 445 scaled. Level 5 also needs y above 150, and
	 * level 10 needs x below 35 with y above 100. Any other level is never won here. With a width
	 * scale of 1.5, x must pass 667.5.
	 */
	private boolean isGameWin() {
		switch(G.dataManager.nCurrentLevel)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
		case 7:
		case 8:
		case 9:
			return aTurtle.getPosition().x > 445 * G.scaled_width;			
		case 5:
			return (aTurtle.getPosition().x > 445 * G.scaled_width && aTurtle.getPosition().y > 150 * G.scaled_height);
		case 10:
			return (aTurtle.getPosition().x < 35 * G.scaled_width && aTurtle.getPosition().y > 100 * G.scaled_height);
		}
		return false;
	}
	
	public boolean ccTouchesBegan(MotionEvent event)
	{
		//normal button
		for(int i=0; i<imgButtons.size(); i++) {
			ImgButton imgButton = imgButtons.get(i);
			// Each button under the finger that is not already pressed fires, so overlapping
			// buttons all run their objects. touchedNode keeps the last of them.
			if(imgButton.containsTouchLocation(event) && imgButton.m_nState != ImgButton.BTNSTATE_PRESSED)
			{
				touchedNode = imgButton;
				
				SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.button );
				imgButton.m_nState = ImgButton.BTNSTATE_PRESSED;
				imgButton.pressSprite.setVisible(true);
				if(imgButton.objTobeRun != null)
					imgButton.objTobeRun.run();
				if (imgButton.objSecond != null)
					imgButton.objSecond.run();
			}
		}
		
			//mouseRectMove
		for(int i=0; i<mouseRectMoves.size(); i++) {
			MouseRectMove mouseRectMove = mouseRectMoves.get(i);
			if(mouseRectMove.containsTouchLocation(event) && mouseRectMove.m_world != null) {
				CGPoint touchPoint = new CGPoint();
				CCDirector.sharedDirector().convertToGL(event.getX(0), event.getY(0), touchPoint);
				touchPoint = mouseRectMove.convertToNodeSpace(touchPoint);
				// The body's position and its offset from the touch, in metres, are stored so the
				// drag in ccTouchesMoved keeps the grab point under the finger.
				mouseRectMove.m_curVec = mouseRectMove.body.getPosition();
				mouseRectMove.m_offsetVec = new Vector2( mouseRectMove.body.getPosition().x - touchPoint.x/G.PTM_RATIO, mouseRectMove.body.getPosition().y - touchPoint.y/G.PTM_RATIO );
			}
		}
		
			if(aTurtle.containsTouchLocation(event))
			{
				// Touches are ignored while the turtle is not alive or is changing or turning,
				// and super is then skipped.
				if(aTurtle.status != G.ALIVE || aTurtle.isChanging || aTurtle.isTurning)
					return false;
				
				// A tap on the live turtle switches it between running and stopped.
				if(aTurtle.isRun)
					aTurtle.stop();
				else
					aTurtle.run();
			}
		
        return super.ccTouchesBegan( event );  
	}
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		// Leaving the button only clears its pressed look. Its objects are stopped in
		// ccTouchesEnded.
		if(touchedNode != null && !touchedNode.containsTouchLocation(event)) {
			touchedNode.m_nState = ImgButton.BTNSTATE_RELEASED;
			touchedNode.pressSprite.setVisible(false);
			touchedNode = null;
		}

		//mouse Move rect
		for(int i=0; i<mouseRectMoves.size(); i++) {
			MouseRectMove mouseRectMove = mouseRectMoves.get(i);
			if(mouseRectMove.containsTouchLocation(event) && mouseRectMove.m_world != null) {
				CGPoint touchPoint = new CGPoint();
				CCDirector.sharedDirector().convertToGL(event.getX(0), event.getY(0), touchPoint);
				touchPoint = mouseRectMove.convertToNodeSpace(touchPoint);
				// Only x follows the finger: touch x in metres plus the stored offset. The y from
				// touch-down and the current angle are kept, so the bar slides sideways.
				mouseRectMove.body.setTransform(new Vector2( touchPoint.x/G.PTM_RATIO + mouseRectMove.m_offsetVec.x, mouseRectMove.m_curVec.y ), mouseRectMove.body.getAngle());
			}
		}
		
			return super.ccTouchesMoved( event );
	}
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		for(int i=0; i<imgButtons.size(); i++) {
			ImgButton imgButton = imgButtons.get(i);
			// Any button under the lifted finger is released and its objects stopped, whether or
			// not this touch pressed it.
			if(imgButton.containsTouchLocation(event))
			{
				imgButton.m_nState = ImgButton.BTNSTATE_RELEASED;
				imgButton.pressSprite.setVisible(false);
			
				if(imgButton.objTobeRun != null)
					imgButton.objTobeRun.stop();
			
				if (imgButton.objSecond != null)
					imgButton.objSecond.stop();
			}
		}

        return super.ccTouchesEnded(event);
	}
}
