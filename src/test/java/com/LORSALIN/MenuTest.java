/*
 * Drives the menus by touches on the activity's view. It covers the title's entries sliding in
 * with a click while a cloud moves, Play and back, the score screen's total, locked and open level
 * buttons, and a level's restart and menu buttons. Sound checks read the SoundPool's record, which
 * is cleared first so that earlier sounds do not count.
 */
package com.LORSALIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;

/** Jobs 2, 3, 4 and 10: the title, level select, score screen and a level's buttons. */
public class MenuTest extends GameTestBase {

	@Test
	public void titleMenusSlideInWithTheClickWhileCloudsDriftAndWrap() {
		// 41 frames of 16 ms get past the logo, which StartTest shows gives way to the title by
		// frame 41; the tagged menus then still sit to the right of the screen.
		frames(41);
		TitleLayer title = (TitleLayer) screen();
		CCNode play = title.getChildByTag(500), score = title.getChildByTag(501), cloud = title.getChildByTag(5);
		float cloudX = cloud.getPosition().x;
		assertTrue(play.getPosition().x > G.camera_width && score.getPosition().x > G.camera_width);
		sounds().clearPlayed();

		seconds(1.5f);
		// Once the slide ends, both menus sit at 395 design units, that is 395 × 800/480 ≈ 658 px.
		assertEquals(395 * G.scaled_width, play.getPosition().x, 0.01);
		assertEquals(395 * G.scaled_width, score.getPosition().x, 0.01);
		assertTrue(sounds().wasResourcePlayed(R.raw.button));
		assertTrue(cloud.getPosition().x < cloudX);

		// Ten more seconds leave the cloud right of where it started, which a steady leftward
		// drift alone would not give.
		seconds(10);
		assertTrue(cloud.getPosition().x > cloudX);
	}

	@Test
	public void playOpensTheLevelSelectWithTheClickAndBackReturnsToTheTitle() {
		seconds(2.5f);
		sounds().clearPlayed();
		CCNode play = screen().getChildByTag(500).getChildren().get(0);
		// The down touch is sent alone, so the pressed look can be checked before release: the
		// first child hides and the second shows.
		touch(MotionEvent.ACTION_DOWN, 400, 100);
		assertFalse(play.getChildren().get(0).getVisible());
		assertTrue(play.getChildren().get(1).getVisible());
		touch(MotionEvent.ACTION_UP, 400, 100);
		seconds(0.05f);
		assertTrue(screen() instanceof LevelLayer);
		assertTrue(sounds().wasResourcePlayed(R.raw.button));

		tap(60, 40);
		assertTrue(screen() instanceof TitleLayer);
	}

	@Test
	public void scoreShowsTheTotalAndBackReturnsToTheTitle() {
		// The label shows the shared total as text, so 1234 must read "1234".
		G.dataManager.nAllScore = 1234;
		seconds(2.5f);
		tap(395, 50);
		assertTrue(screen() instanceof ScoreScene);
		assertEquals("1234", ((CCBitmapFontAtlas) screen().getChildByTag(200)).getString());

		tap(36, 44);
		assertTrue(screen() instanceof TitleLayer);
	}

	@Test
	public void aLevelButtonStartsThatLevel() {
		openLevel(3);
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof GameScene);
		assertEquals(3, G.dataManager.nCurrentLevel);
		assertEquals("3", ((CCBitmapFontAtlas) game().getChildByTag(GameScene.kTagLevel)).getString());
	}

	@Test
	public void aLockedLevelDoesNothing() {
		// This lowers, in memory, the ten cleared levels that startGame saved: the fourth button
		// then leaves the level select showing, and the third, btnPos[2], still opens its level.
		G.dataManager.nClearLevel = 2;
		openLevel(4);
		assertTrue(screen() instanceof LevelLayer);

		LevelLayer levels = (LevelLayer) screen();
		tap(levels.btnPos[2].x, 320 - levels.btnPos[2].y);
		assertEquals(3, G.dataManager.nCurrentLevel);
	}

	@Test
	public void restartBuildsTheLevelAnewAndMenuOpensTheLevelSelect() {
		openLevel(2);
		GameLayer first = game();
		// The score drops one point per second from 300, so after 2.1 s it is 298.
		seconds(2.1f);
		assertEquals(298, G.dataManager.nTempScore);

		// (430, 20) is the restart spot: a new layer for the same level, the score back at 300 and
		// the same track.
		tap(430, 20);
		assertNotSame(first, game());
		assertEquals(2, G.dataManager.nCurrentLevel);
		assertEquals(300, G.dataManager.nTempScore);
		assertSame(ToTo.sd_bgm3, G.curMusic);

		// (40, 20) is the menu spot, leading back to the level select.
		tap(40, 20);
		assertTrue(screen() instanceof LevelLayer);
	}
}
