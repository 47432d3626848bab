/*
 * Holds global game state and integer codes as public static fields, with no methods. Objects read
 * the scale factors, the pixel-to-meter ratio and the current GameLayer from here, so these must
 * be set before the objects that use them are built or ticked. Several code groups reuse the same
 * numbers (1 is DIRECT_UP, LIFTRECT and BACK_TREE1), so a value means something only alongside the
 * group it is compared with.
 */
package com.LORSALIN;

import android.media.MediaPlayer;

import com.LORSALIN.info.DataManager;
import com.badlogic.gdx.physics.box2d.Body;

public class G 
{
	public static final int TAG_ITEMSSHEET = 1000;
	public static final int TAG_ITEMSSHEETCOVER = 1001;
	/**
	 * Music on/off flag and the player currently in use; curMusic stays null until something
	 * assigns it.
	 */
	public static boolean gfMusic = true;
	/**
	 * Starts with 10 levels unlocked and level 1 selected.
	 */
	public static int 	   gnUnLockNum = 10;
	public static int 	   gnLevelNum  = 1; 
	public static int nTempScore = 0;
	public static MediaPlayer curMusic = null;
	public static boolean m_bLevelFinished = false;
	public static boolean m_bRetryGameLevelFlag = false;
	public static boolean m_bRestartGameLevelFlag = false;
	public static boolean m_bFirstTitleFlag = false;
	/**
	 * Compared against ALIVE or one of the death codes; as an int field it starts at 0, which
	 * matches neither.
	 */
	public static int m_nStatus;
	public static final int ALIVE = 1;
	/**
	 * Death codes are negative and ALIVE is positive.
	 */
	public static final int KILLED = -3;
	public static final int KILLEDWITHFIRE = -1;
	public static final int KILLEDWITHFALLING = -2;
	/**
	 * Object type codes 0 to 14, with ground, kill area and end position kept apart at 100 to 102.
	 */
	public static final int TURTLE = 0;
	public static final int LIFTRECT = 1;
	public static final int PLUNGER = 2;
	public static final int IMGBUTTON = 3;
	public static final int ROTATEPANE = 4;
	public static final int MOVEBAR = 5;
	public static final int ROTATEVERTRECT =6;
	public static final int MOUSEMOVERECT =7;
	public static final int ROTATECROSS = 8;
	public static final int TRUCK = 9;
	public static final int CIRCLE = 10;
	public static final int FIREFURNACE = 11;
	public static final int FALLINGSTONE = 12;
	public static final int FIREPIPE = 13;
	public static final int IMAGE = 14;
	public static final int GROUND = 100;
	public static final int KILLEDAREA = 101;
	public static final int ENDPOS = 102;
	public static final int DIRECT_UP = 1;
	public static final int DIRECT_DOWN = 2;
	public static final int DIRECT_LEFT = 3;
	public static final int DIRECT_RIGHT = 4;
	
	/**
	 * Background decoration codes, numbered 1 to 31 in sequence.
	 */
	public static final int BACK_TREE1 = 1;
	public static final int BACK_TREE2 = 2;
	public static final int BACK_TREE3 = 3;
	public static final int BACK_TREE4 = 4;
	public static final int BACK_STONEMAN1 = 5;
	public static final int BACK_STONEMAN2 = 6;
	public static final int BACK_PYRAMID = 7;
	public static final int BACK_FOREST1 = 8;
	public static final int BACK_FOREST2 = 9;
	public static final int BACK_UNDERGROUND = 10;
	public static final int BACK_TOTEMLITTLE1 = 11;
	public static final int BACK_TOTEMLITTLE2 = 12;
	public static final int BACK_TOTEMLITTLE3 = 13;
	public static final int BACK_TOTEMLITTLE4 = 14;
	public static final int BACK_TOTEMLITTLE5 = 15;
	public static final int BACK_TOTEMLITTLE6 = 16;
	public static final int BACK_TOTEMLITTLE7 = 17;
	public static final int BACK_TOTEMLITTLE8 = 18;
	public static final int BACK_TOTEMLITTLE9 = 19;
	public static final int BACK_TOTEMLITTLE10 = 20;
	public static final int BACK_TOTEMLITTLE11 = 21;
	public static final int BACK_TOTEMLITTLE12 = 22;
	public static final int BACK_TOTEMGREAT = 23;
	public static final int BACK_STONEMAN3 = 24;
	public static final int BACK_COMEIN_DOOR = 25;
	public static final int BACK_COMEOUT_DOOR = 26;
	public static final int BACK_WALLPAPER = 27;
	public static final int BACK_FURNACE = 28;
	public static final int BACK_TUBE1 = 29;
	public static final int BACK_TUBE2 = 30;
	public static final int BACK_CLOUD = 31;
	
	public static final int BODY_TURTLE = 401;
	public static final int BODY_TARGET = 402;
	public static final int BODY_CIRCLE = 403;
	public static final int BODY_GROUND = 404;
	public static final int BODY_WALL   = 405;
	public static final int BODY_FLYOBJECT  = 406;
	/**
	 * TYPE_FIRELET is the kind FireFurnance stores in each firelet's BodyInfo; TYPE_DELETED is its
	 * negation.
	 */
	public static final int TYPE_FIRELET  = 500;
	public static final int TYPE_DELETED = -500;
	public static int camera_width = 0;
	public static int camera_height = 0;
	public static TitleLayer titleLayer = null;
	/**
	 * Scale factors multiplied into sprite scales and physics sizes; they default to 0, so
	 * anything built before they are set comes out with zero size.
	 */
	public static float scaled_width;
	public static float scaled_height;
	public static DataManager dataManager = null;
	public static Body      tempBody = null;
	/**
	 * The active game layer; FireFurnance and Firepipe dereference it during their ticks.
	 */
	public static GameLayer sharedInstance = null;
	/**
	 * Screen state codes 0 to 6; unlike most codes here, these are not final.
	 */
	public static int NON_STATE = 0;
	public static int LOGO_STATE = 1;
	public static int TITLE_STATE = 2;
	public static int LEVEL_STATE = 3;
	public static int GAME_STATE = 4;
	public static int OPTION_STATE = 5;
	public static int WIN_STATE = 6;
	/**
	 * Pixels per physics meter: 64 px on screen is 2 m in Box2D.
	 */
	public static float PTM_RATIO = 32;
	/**
	 * Object codes 200 to 205.
	 */
	public static int OBJ_PLAYER = 200;
	public static int OBJ_GROUND = 201;
	public static int OBJ_LIFTRECT = 202;
	public static int OBJ_PLUNGER = 203;
	public static int OBJ_FIREPIPE = 204;
	public static int OBJ_DOOR = 205;
}
