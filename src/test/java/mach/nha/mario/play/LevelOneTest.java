/*
 * Plays the start of level 1 by HUD touches only and reads the HUD: 200 from the coins, 250 after
 * the jump into the block, one life fewer after the worm.
 */
package mach.nha.mario.play;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

/** Level content as a player meets it on level 1, with the HUD arrows and jump button. */
public class LevelOneTest extends LevelTest {

	@Test
	public void coinsBonusBlockAndWorm() {
		startLevel(1);
		assertTrue(hudShows("Score:  0"));
		assertTrue(hudShows("x 2"));

		// Run right over the four coins and stop under the bonus block (centre x 656).
		touch(MotionEvent.ACTION_DOWN, 300, 60);
		// At most 200 steps of 0.016 s, about 3.2 s, so the run cannot go on forever.
		for (int i = 0; i < 200 && player().getX() < 650; i++) {
			advance(0.016);
		}
		touch(MotionEvent.ACTION_UP, 300, 60);
		assertTrue(hudShows("Score:  200"));

		tap(1100, 60);
		advance(1);
		assertTrue(hudShows("Score:  250"));

		// Running on into the worm costs a life.
		touch(MotionEvent.ACTION_DOWN, 300, 60);
		advance(1.5);
		assertTrue(hudShows("x 1"));
	}
}
