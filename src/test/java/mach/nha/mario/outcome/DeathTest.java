/*
 * Loses both lives in level 1 and checks what follows: the HUD moved off screen, the saved ammo
 * cleared, the death animation, the "You died!" message after it, and a restart that gives a new
 * scene with two lives at the start.
 */
package mach.nha.mario.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import mach.nha.mario.object.Player;
import mach.nha.mario.scene.GameScene;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeathTest extends PlayingTest {

	@Test
	public void losingTheLastLifePlaysTheDeathThenOffersRestart() {
		// Five bullets are saved first so the death can be seen to clear them.
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt("bullets", 5).commit();
		GameScene game = playLevel(1);
		Player player = player(game);
		// runs into the worm, then back into it once the blinking is over
		runTo(player, 1250, false);
		assertEquals(1, player.getLifes());
		advance(1.5);
		// The left arrow is held to run back into the worm once the blinking is over.
		touch(MotionEvent.ACTION_DOWN, 100, 60);
		// At most 100 steps of 0.05 s, five seconds in all, for the player to die; the loop stops
		// as soon as it does.
		for (int i = 0; i < 100 && !player.dead; i++) {
			advance(0.05);
		}
		touch(MotionEvent.ACTION_UP, 100, 60);
		assertTrue(player.dead);
		// The HUD is moved to y -1000, out of view, rather than hidden.
		assertEquals(-1000, game.getHUD().getY(), 0);
		assertEquals(0, prefs().getInt("bullets", -1));
		advance(1);
		assertTrue(player.isAnimationRunning());
		// Frames from index 10 on are the ones the death animation plays.
		assertTrue(player.getCurrentTileIndex() >= 10);
		// The message is not up one second after the death, but it is after 2.5 s.
		assertFalse(shownTexts(game).contains("You died!"));
		advance(1.5);
		assertTrue(shownTexts(game).contains("You died!"));

		// (500, 227) is the restart button of the death window.
		tap(500, 227);
		advance(0.5);
		GameScene again = (GameScene) scene();
		assertNotSame(game, again);
		assertEquals(2, player(again).getLifes());
		assertEquals(128, player(again).getX(), 1);
		assertTrue(shownTexts(again.getHUD()).contains("x 2"));
	}
}
