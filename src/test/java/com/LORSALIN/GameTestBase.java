package com.LORSALIN;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Starts ToTo in its host, as a device would: the host knows each sound (as a device's codecs
 * would), and the game runs on its own frames. Touches go through the activity's view at design
 * coordinates (480x320, y up).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<ToTo> controller;

	@Before
	public void startGame() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Saved progress with all ten levels cleared, so that every level can be opened.
		RuntimeEnvironment.getApplication().getSharedPreferences("toto_setting", 0).edit().putInt("nClearLevel", 10).commit();
		controller = Robolectric.buildActivity(ToTo.class).setup();
	}

	@After
	public void endGame() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	static void seconds(float s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
	}

	/** n frames of the director's loop, one each 16 ms. */
	static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16 * n));
	}

	/** The first layer of the running scene, or the scene itself when it has none. */
	static CCNode screen() {
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		return scene.getChildren().isEmpty() ? scene : scene.getChildren().get(0);
	}

	View view() {
		return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * G.scaled_width, G.camera_height - y * G.scaled_height, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at a design point, then a frame for the scene it opens. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		seconds(0.05f);
	}

	/** From the title: Play, then the level's button on the level select. */
	void openLevel(int level) {
		seconds(2.5f);
		tap(400, 100);
		LevelLayer levels = (LevelLayer) screen();
		tap(levels.btnPos[level - 1].x, 320 - levels.btnPos[level - 1].y);
	}

	/** The sound effects the engine played through its SoundPool. */
	static ShadowSoundPool sounds() {
		try {
			Field pool = SoundEngine.class.getDeclaredField("pool");
			pool.setAccessible(true);
			return shadowOf((SoundPool) pool.get(SoundEngine.sharedEngine()));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	GameLayer game() {
		return ((GameScene) CCDirector.sharedDirector().getRunningScene()).gameLayer;
	}
}
