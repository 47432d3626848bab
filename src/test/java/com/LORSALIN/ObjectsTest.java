/*
 * Exercises the level objects, both by touch and by moving the turtle's body. It covers hiding and
 * waking the turtle, objects moved while a button is held, level ten's turning rule, the dragged
 * board, the flame, the falling stone, and the two ways a run ends. Each check converts between
 * design units, pixels and physics units as it needs: a design unit times scaled_width or
 * scaled_height gives pixels, and pixels divided by PTM_RATIO give body units.
 */
package com.LORSALIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.LORSALIN.objects.MouseRectMove;
import com.LORSALIN.objects.Plunger;
import com.LORSALIN.objects.RotateVertRect;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;
import org.junit.Test;

/** Job 6: the turtle, the buttons' objects, the board and the hazards. */
public class ObjectsTest extends GameTestBase {

	/**
	 * Moves the body, not the sprite, and resets its angle to 0. For example, x = 460 becomes 460
	 * / PTM_RATIO × 800/480 body units. Callers then step two frames so the game acts on the new
	 * place.
	 */
	static void placeTurtle(Turtle turtle, float x, float y) {
		turtle.body.setTransform(x / G.PTM_RATIO * G.scaled_width, y / G.PTM_RATIO * G.scaled_height, 0);
	}

	/**
	 * Keeps a touch down for s seconds of game time, then lifts it at the same point, so objects
	 * that move while a button is held get that long to move.
	 */
	void hold(float x, float y, float s) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		seconds(s);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void touchingTheTurtleHidesItAndTheNextTouchBringsItOutWalking() {
		openLevel(1);
		seconds(1);
		Turtle turtle = game().aTurtle;
		assertTrue(turtle.isRun);
		// Tapping the sprite's own position, divided back into design units, hits the turtle
		// wherever it has walked to.
		tap(turtle.getPosition().x / G.scaled_width, turtle.getPosition().y / G.scaled_height);
		assertFalse(turtle.isRun);
		assertTrue(turtle.isHide);
		tap(turtle.getPosition().x / G.scaled_width, turtle.getPosition().y / G.scaled_height);
		assertFalse("ignored while it hides", turtle.isRun);

		// After a second, the x position stays within half a pixel over the next half second, so
		// the hidden turtle stands still.
		seconds(1);
		float x = turtle.getPosition().x;
		seconds(0.5f);
		assertEquals(x, turtle.getPosition().x, 0.5);
		tap(turtle.getPosition().x / G.scaled_width, turtle.getPosition().y / G.scaled_height);
		assertTrue(turtle.isRun);
		assertFalse(turtle.isHide);
		seconds(1.5f);
		// Once woken, it walks more than 10 px to the right in 1.5 s.
		assertTrue(turtle.getPosition().x > x + 10);
	}

	@Test
	public void levelOneButtonsLiftTheDoorBothWaysAndLaunchThePlunger() {
		openLevel(1);
		LiftRect door = (LiftRect) game().getChildByTag(400);
		Plunger plunger = (Plunger) game().getChildByTag(401);
		float doorY = door.body.getPosition().y, plungerY = plunger.body.getPosition().y;

		// (173, 45) is level one's door button. A half-second hold lifts the door by more than 2
		// body units and sets its direction to DIRECT_DOWN; a second hold returns it to its start
		// and sets DIRECT_UP.
		hold(173, 45, 0.5f);
		assertTrue(door.body.getPosition().y > doorY + 2);
		assertEquals(G.DIRECT_DOWN, door.direction);
		hold(173, 45, 0.5f);
		assertEquals(doorY, door.body.getPosition().y, 0.01);
		assertEquals(G.DIRECT_UP, door.direction);

		// The plunger is checked while the touch is still down: 0.15 s is enough for it to rise by
		// more than 0.2 body units.
		touch(MotionEvent.ACTION_DOWN, 274, 30);
		seconds(0.15f);
		assertTrue(plunger.body.getPosition().y > plungerY + 0.2f);
		touch(MotionEvent.ACTION_UP, 274, 30);
	}

	@Test
	public void levelFourButtonTurnsTheRectWhileHeld() {
		openLevel(4);
		RotateVertRect rect = (RotateVertRect) game().getChildByTag(401);
		float angle = rect.body.getAngle();
		// A half-second hold turns the rect by more than 0.5 radians; the half second after
		// release must change the angle by less than 0.05, so it turns only while held.
		hold(211, 232, 0.5f);
		float turned = rect.body.getAngle();
		assertTrue(turned > angle + 0.5f);
		seconds(0.5f);
		assertEquals(turned, rect.body.getAngle(), 0.05);
	}

	@Test
	public void levelSevenButtonSlidesTheBarWhileHeld() {
		openLevel(7);
		MoveBar bar = (MoveBar) game().getChildByTag(402);
		float x = bar.body.getPosition().x;
		// The bar slides more than 1 body unit while held, then keeps its place within 0.05 after
		// release.
		hold(100, 307, 0.5f);
		float slid = bar.body.getPosition().x;
		assertTrue(slid > x + 1);
		seconds(0.5f);
		assertEquals(slid, bar.body.getPosition().x, 0.05);
	}

	@Test
	public void levelTenPaneTurnsTheTurtleOnlyWhenItIsNear() {
		openLevel(10);
		Turtle turtle = game().aTurtle;
		// From its start, a tap at (300, 30) leaves the turtle going right; placed at (420, 80),
		// the same tap turns it left.
		tap(300, 30);
		assertEquals(Turtle.GO_RIGHT, turtle.direction);

		seconds(1.2f);
		placeTurtle(turtle, 420, 80);
		tap(300, 30);
		assertEquals(Turtle.GO_LEFT, turtle.direction);
	}

	@Test
	public void levelSixBoardFollowsADragSideways() {
		openLevel(6);
		MouseRectMove board = (MouseRectMove) game().getChildByTag(404);
		float x = board.sprite.getPosition().x, y = board.sprite.getPosition().y;
		// The drag goes 60 units right and 6 units up, in steps of 10 and 1, with one frame each.
		// The board follows only the x move: 60 × 800/480 = 100 px, with y unchanged.
		touch(MotionEvent.ACTION_DOWN, 115, 130);
		for (int step = 1; step <= 6; step++) {
			touch(MotionEvent.ACTION_MOVE, 115 + 10 * step, 130 + step);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, 175, 136);
		frames(1);
		assertEquals(x + 60 * G.scaled_width, board.sprite.getPosition().x, 1);
		assertEquals(y, board.sprite.getPosition().y, 0.01);
	}

	@Test
	public void levelNineFlameBurnsTheTurtleBeneathIt() {
		openLevel(9);
		Turtle turtle = game().aTurtle;
		// Waits up to 600 frames, about 9.6 s, for the status to leave 1.
		for (int i = 0; i < 600 && turtle.status == 1; i++)
			frames(1);
		assertEquals(-3, turtle.status);
		float nearest = Float.MAX_VALUE;
		// The children tagged 400 to 402 under node 1000 are the pipes; the turtle must end within
		// 20 design units, about 33 px, of the nearest one.
		for (int tag = 400; tag <= 402; tag++) {
			CCNode pipe = ((CCNode) game().getChildByTag(1000)).getChildByTag(tag);
			nearest = Math.min(nearest, Math.abs(pipe.getPosition().x - turtle.getPosition().x));
		}
		assertTrue(nearest < 20 * G.scaled_width);
	}

	@Test
	public void levelEightStoneFallsAndIsPutBackAtTheTop() {
		openLevel(8);
		FallingStone stone = null;
		for (CCNode child : game().getChildren())
			if (child instanceof FallingStone)
				stone = (FallingStone) child;
		assertNotNull(stone);
		float top = stone.getPosition().y, lowest = top, back = 0;
		// Over 250 frames (4 s), this tracks the lowest y and the largest rise after it. A rise
		// greater than the whole screen height shows the stone went back up after falling below 0.
		for (int i = 0; i < 250; i++) {
			frames(1);
			lowest = Math.min(lowest, stone.getPosition().y);
			back = Math.max(back, stone.getPosition().y - lowest);
		}
		assertTrue(lowest < 0);
		assertTrue(back > G.camera_height);
	}

	@Test
	public void theKillAreaAndFallingOffTheBottomEndTheRun() {
		openLevel(3);
		GameLayer level = game();
		// Level three must end with status −2 inside rtKillArea, with falldead played. Level two
		// must end with the same status after the turtle falls to y ≤ −100 design units (−150 px).
		// Both show child 225 on winlayer.
		sounds().clearPlayed();
		for (int i = 0; i < 100 && level.aTurtle.status == 1; i++)
			seconds(0.1f);
		assertEquals(-2, level.aTurtle.status);
		assertTrue(CGRect.containsPoint(level.rtKillArea, level.aTurtle.getPosition()));
		assertTrue(sounds().wasResourcePlayed(R.raw.falldead));
		assertNotNull(((GameScene) level.scene).winlayer.getChildByTag(225));

		// Goes back to the level select and opens level two, btnPos[1].
		tap(40, 20);
		LevelLayer levels = (LevelLayer) screen();
		tap(levels.btnPos[1].x, 320 - levels.btnPos[1].y);
		level = game();
		for (int i = 0; i < 100 && level.aTurtle.status == 1; i++)
			seconds(0.1f);
		assertEquals(-2, level.aTurtle.status);
		assertTrue(level.aTurtle.getPosition().y <= -100 * G.scaled_height);
		assertNotNull(((GameScene) level.scene).winlayer.getChildByTag(225));
	}
}
