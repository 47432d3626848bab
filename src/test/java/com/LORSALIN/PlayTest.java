/*
 * Plays whole levels through the activity and checks the state kept in G and G.dataManager, the
 * saved preferences and the music. It covers building each level, the score ticking down, sprites
 * following bodies, wins with their best and total scores, cleared levels, the ending after level
 * ten, and pause, resume, destroy and a fresh start. Wins are forced by moving the turtle's body
 * with ObjectsTest.placeTurtle, followed by two frames.
 */
package com.LORSALIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.LORSALIN.info.BodyInfo;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 5, 7, 9 and 11: a level's play, winning, the ending and the app's lifecycle. */
public class PlayTest extends GameTestBase {

	/**
	 * Throws a ClassCastException when the tagged child is not a bitmap-font label, and a
	 * NullPointerException when no child has that tag.
	 */
	static String label(org.cocos2d.nodes.CCNode layer, int tag) {
		return ((CCBitmapFontAtlas) layer.getChildByTag(tag)).getString();
	}

	/**
	 * This is the same file that startGame wrote to, read through the running activity.
	 */
	SharedPreferences saved() {
		return controller.get().getSharedPreferences("toto_setting", 0);
	}

	@Test
	public void aLevelBuildsItsTablesPlaysItsTrackCountsDownAndMovesSpritesWithBodies() {
		openLevel(5);
		GameScene scene = (GameScene) CCDirector.sharedDirector().getRunningScene();
		// The back layer holds one child per entry in the level's background table, plus one more;
		// index 4 is level five.
		assertEquals(1 + G.dataManager.levelsBackImageInfo[4].length, scene.gamebackLayer.getChildren().size());
		assertEquals("5", label(game(), GameScene.kTagLevel));
		assertSame(ToTo.sd_bgm3, G.curMusic);
		assertTrue(ToTo.sd_bgm3.isPlaying());
		assertFalse(ToTo.sd_title.isPlaying());
		// The score starts at 300 and loses one point per second, so after 3.1 s it is 297, and
		// the label shows the same number.
		assertEquals(300, G.dataManager.nTempScore);

		float x = game().aTurtle.getPosition().x;
		seconds(3.1f);
		assertEquals(297, G.dataManager.nTempScore);
		assertEquals("297", label(game(), GameScene.kTagScore));
		assertTrue(game().aTurtle.getPosition().x > x + 50);
		Array<Body> bodies = new Array<Body>();
		game().world.getBodies(bodies);
		int moved = 0;
		// Every body with a sprite, except the turtle, must have its sprite at body position ×
		// PTM_RATIO, within 0.01; moved makes sure at least one body was checked.
		for (Body body : bodies) {
			BodyInfo info = (BodyInfo) body.getUserData();
			if (info == null || info.sprite == null || info.nBodyKind == G.BODY_TURTLE)
				continue;
			assertEquals(body.getPosition().x * G.PTM_RATIO, info.sprite.getPosition().x, 0.01);
			assertEquals(body.getPosition().y * G.PTM_RATIO, info.sprite.getPosition().y, 0.01);
			moved++;
		}
		assertTrue(moved > 0);
	}

	@Test
	public void everyLevelBuildsAndRuns() {
		openLevel(1);
		// The level-one game that is open before the loop gives each round a menu button to tap;
		// each round then opens the next level, up to ten.
		for (int level = 1; level <= 10; level++) {
			tap(40, 20);
			LevelLayer levels = (LevelLayer) screen();
			tap(levels.btnPos[level - 1].x, 320 - levels.btnPos[level - 1].y);
			GameScene scene = (GameScene) CCDirector.sharedDirector().getRunningScene();
			assertEquals(level, G.dataManager.nCurrentLevel);
			assertEquals(String.valueOf(level), label(game(), GameScene.kTagLevel));
			assertNotNull(game().getChildByTag(10));
			assertNotNull(game().aTurtle);
			assertTrue(scene.gamebackLayer.getChildren().size() > G.dataManager.levelsBackImageInfo[level - 1].length);
			// The track follows level mod 3: level 1 plays sd_bgm2, level 2 plays sd_bgm3 and
			// level 3 plays sd_bgm1, so level 10 plays sd_bgm2 again.
			assertSame(new android.media.MediaPlayer[] { ToTo.sd_bgm1, ToTo.sd_bgm2, ToTo.sd_bgm3 }[level % 3], G.curMusic);
			seconds(1);
		}
	}

	@Test
	public void theTurtlePastTheExitWinsKeepsTheScoreAndNextOpensTheNextLevel() {
		openLevel(1);
		// After 1.1 s the score is 299. Moving the turtle to (460, 170) wins within two frames,
		// and 299 becomes level one's best, the total, and both saved keys.
		seconds(1.1f);
		ObjectsTest.placeTurtle(game().aTurtle, 460, 170);
		frames(2);
		GameScene scene = (GameScene) CCDirector.sharedDirector().getRunningScene();
		assertTrue(G.m_bLevelFinished);
		assertNotNull(scene.winlayer.getChildByTag(225));
		assertEquals("299", label(scene.winlayer, 200));
		assertEquals(299, G.dataManager.nScore[0]);
		assertEquals(299, G.dataManager.nAllScore);
		assertEquals(299, saved().getInt("score_0", 0));
		assertEquals(299, saved().getInt("nAllScore", 0));

		// The spot that retries after a loss opens the next level after a win.
		tap(240, 130);
		assertEquals(2, G.dataManager.nCurrentLevel);
		assertEquals("2", label(game(), GameScene.kTagLevel));
	}

	@Test
	public void onlyAWonLevelCountsAsClearedAndTheProgressIsSavedAndReadBack() {
		// With two levels cleared, losing level three leaves the count at 2; only the later win
		// raises it to 3 and saves it.
		G.dataManager.nClearLevel = 2;
		openLevel(3);
		for (int i = 0; i < 100 && game().aTurtle.status == 1; i++)
			seconds(0.1f);
		assertFalse(G.m_bLevelFinished);
		assertEquals(2, G.dataManager.nClearLevel);

		tap(240, 130);
		ObjectsTest.placeTurtle(game().aTurtle, 460, 230);
		frames(2);
		assertTrue(G.m_bLevelFinished);
		assertEquals(3, G.dataManager.nClearLevel);
		assertEquals(3, saved().getInt("nClearLevel", 0));

		// A fresh activity reads the saved 3 back, so level five stays locked and the level select
		// remains on screen.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(ToTo.class).setup();
		assertEquals(3, G.dataManager.nClearLevel);
		openLevel(5);
		assertTrue(screen() instanceof LevelLayer);
	}

	@Test
	public void aBestScoreIsReplacedOnlyByAHigherOneAndTheTotalByTheDifference() {
		// The best is 100 and the total is 500. Winning with 299 replaces the best and adds 299 −
		// 100 = 199, giving a total of 699.
		G.dataManager.nScore[0] = 100;
		G.dataManager.nAllScore = 500;
		openLevel(1);
		seconds(1.1f);
		ObjectsTest.placeTurtle(game().aTurtle, 460, 170);
		frames(2);
		assertEquals(299, G.dataManager.nScore[0]);
		assertEquals(699, G.dataManager.nAllScore);

		// The second win, after a restart and 2.1 s, scores 298. Being lower, it changes neither
		// the best nor the total, in memory or in the saved file.
		tap(430, 20);
		seconds(2.1f);
		ObjectsTest.placeTurtle(game().aTurtle, 460, 170);
		frames(2);
		assertEquals("298", label(((GameScene) CCDirector.sharedDirector().getRunningScene()).winlayer, 200));
		assertEquals(299, G.dataManager.nScore[0]);
		assertEquals(699, G.dataManager.nAllScore);
		assertEquals(299, saved().getInt("score_0", 0));
		assertEquals(699, saved().getInt("nAllScore", 0));
	}

	@Test
	public void levelTenWonShowsTheEndingWithTheTotalAndBackOpensTheLevelSelect() {
		// The total of 1000, plus level ten's 300 from an immediate win, gives 1300 on the ending.
		// The ending has no child 225 and plays sd_cong instead of sd_bgm2.
		G.dataManager.nAllScore = 1000;
		openLevel(10);
		ObjectsTest.placeTurtle(game().aTurtle, 20, 200);
		frames(2);
		WinLayer ending = ((GameScene) CCDirector.sharedDirector().getRunningScene()).winlayer;
		assertNull(ending.getChildByTag(225));
		assertEquals("1300", label(ending, 200));
		assertSame(ToTo.sd_cong, G.curMusic);
		assertTrue(ToTo.sd_cong.isPlaying());
		assertFalse(ToTo.sd_bgm2.isPlaying());

		// (36, 44) is the ending's back spot, the same as on the score screen.
		tap(36, 44);
		assertTrue(screen() instanceof LevelLayer);
	}

	@Test
	public void pauseAndResumeStopAndRunTheFramesDestroyEndsAndANewStartReadsTheScores() {
		openLevel(1);
		// Pausing clears the player fields and stops the frames, so 2.1 s leaves the score
		// unchanged. After resume, 2.1 s takes off 2 points and sd_bgm2 plays again.
		controller.pause();
		assertNull(ToTo.sd_title);
		assertNull(ToTo.sd_bgm2);
		int score = G.dataManager.nTempScore;
		seconds(2.1f);
		assertEquals(score, G.dataManager.nTempScore);
		controller.resume();
		assertSame(ToTo.sd_bgm2, G.curMusic);
		assertTrue(ToTo.sd_bgm2.isPlaying());
		seconds(2.1f);
		assertEquals(score - 2, G.dataManager.nTempScore);
		tap(40, 20);
		assertTrue(ToTo.sd_title.isPlaying());

		// A total written straight to the file before destroy must be what the new activity and
		// its score screen show, which proves it is read at start.
		saved().edit().putInt("nAllScore", 777).commit();
		controller.pause().stop().destroy();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertNull(ToTo.sd_bgm1);

		controller = Robolectric.buildActivity(ToTo.class).setup();
		assertEquals(777, G.dataManager.nAllScore);
		seconds(2.5f);
		tap(395, 50);
		assertEquals("777", label(screen(), 200));
	}
}
