/*
 * Drives level 6 through the running activity. One test taps (103, 256) and waits until the
 * turtle's status leaves 1, then checks the end screen and the retry. The other lets the level run
 * untouched and checks that the physics bodies and child sprites it adds do not pile up.
 */
package com.LORSALIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 6d, level 6: the furnace's firelets (MyContactListener). */
public class FireTest extends GameTestBase {

	@Test
	public void aFireletBurnsTheTurtleAndRetryFollows() {
		openLevel(6);
		GameLayer level = game();
		tap(103, 256);
		// Polls every 0.1 s, for up to 10 s, until the status leaves 1; the extra step afterwards
		// gives the game one more step before the checks.
		for (int i = 0; i < 100 && level.aTurtle.status == 1; i++)
			seconds(0.1f);
		seconds(0.1f);
		assertEquals(-3, level.aTurtle.status);
		assertFalse(G.m_bLevelFinished);
		assertNotNull(((GameScene) level.scene).winlayer.getChildByTag(225));

		// In design units, (240, 130) reaches the view at pixel (400, 285): 240 × 800/480 across,
		// and 480 − 130 × 1.5 down.
		tap(240, 130);
		// A retry builds a new GameLayer for the same level, with the status back at 1.
		assertNotSame(level, game());
		assertEquals(6, G.dataManager.nCurrentLevel);
		assertEquals(1, game().aTurtle.status);
	}

	@Test
	public void fireletsThatHitTheGroundAreDestroyed() {
		openLevel(6);
		GameLayer level = game();
		int start = level.world.getBodyCount(), sprites = level.getChildren().size();
		seconds(1);
		// Bodies are added within the first second. Keeping both counts under start + 30 for the
		// next 5 s shows that the added ones are also removed.
		assertTrue(level.world.getBodyCount() > start);
		for (int i = 0; i < 10; i++) {
			seconds(0.5f);
			assertTrue(level.world.getBodyCount() < start + 30);
			assertTrue(level.getChildren().size() < sprites + 30);
		}
		assertEquals(1, level.aTurtle.status);
	}
}
