/*
 * Visits levels 3 to 7 in one run: walking right with D from x 1300 on level 3 kills, and a drop
 * from y 300 at x 928 on level 4 ends above y 400. On level 7 the platform, still at y 48 after a
 * second, falls below 0 with the player.
 */
package mach.nha.mario.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import mach.nha.mario.object.MovingPlatform;

import org.junit.Test;

/** Traps, the trampoline, the three platforms and falling, on levels 3 to 7. */
public class HazardsTest extends LevelTest {

	@Test
	public void trapTrampolinePlatformsAndFall() {
		startLevel(3);
		place(1300, GROUND, 0);
		// Held for the rest of the test; no ACTION_UP is sent.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D);
		advance(0.6);
		assertTrue(player().dead);

		// Landing on the trampoline sends the player high up.
		openLevel(4);
		place(928, 300, 0);
		advance(1.8);
		assertTrue(player().getY() > 400);
		assertFalse(player().dead);

		openLevel(5);
		assertTrue(find(MovingPlatform.class).getX() < 1200);
		openLevel(6);
		assertTrue(find(MovingPlatform.class).getY() > 60);

		// The falling platform waits for the player, then drops with it into the pit.
		openLevel(7);
		MovingPlatform platform = find(MovingPlatform.class);
		advance(1);
		assertEquals(48, platform.getY(), 0);
		place(768, 200, 0);
		advance(1.5);
		assertTrue(platform.getY() < 0);
		assertTrue(player().dead);
	}
}
