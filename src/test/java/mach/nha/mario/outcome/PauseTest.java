/*
 * Pauses level 1 three times, each step starting from the state the last one left. The HUD pause
 * button freezes the running player and moves the HUD off screen, and resume restores both. Two
 * later pauses by the back key lead to a restart in a new scene, and then to the level select and
 * the main menu.
 */
package mach.nha.mario.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import mach.nha.mario.object.Player;
import mach.nha.mario.scene.GameScene;
import mach.nha.mario.scene.LevelScene;
import mach.nha.mario.scene.MainMenuScene;

import org.junit.Test;

public class PauseTest extends PlayingTest {

	@Test
	public void pauseStopsPlayUntilResumeAndOffersRestartAndLevels() {
		GameScene game = playLevel(1);
		Player player = player(game);
		// The right arrow is never released, so the run picks up again after resume without a new
		// touch.
		touch(MotionEvent.ACTION_DOWN, 300, 60);
		advance(0.5);
		tap(1120, 624);
		assertEquals(-1200, game.getHUD().getY(), 0);
		assertTrue(shownTexts(game).contains("Pausing!"));
		float x = player.getX();
		advance(1);
		assertEquals(x, player.getX(), 0);

		// Dialog buttons from left to right: x 420 resumes, 600 restarts and 780 leaves the level.
		tap(420, 227);
		assertEquals(0, game.getHUD().getY(), 0);
		assertFalse(shownTexts(game).contains("Pausing!"));
		advance(0.5);
		assertTrue(player.getX() > x + 100);

		pressKey(KeyEvent.KEYCODE_BACK);
		assertTrue(shownTexts(game).contains("Pausing!"));
		tap(600, 227);
		advance(0.5);
		GameScene again = (GameScene) scene();
		assertNotSame(game, again);
		assertEquals(128, player(again).getX(), 1);
		assertEquals(0, again.getHUD().getY(), 0);

		pressKey(KeyEvent.KEYCODE_BACK);
		tap(780, 227);
		advance(1);
		assertTrue(scene() instanceof LevelScene);
		// leaving the level gives the board, and the menu after it, the menu music again
		assertTrue(resources().music_menu.isPlaying());
		assertFalse(resources().world1_music.isPlaying());
		tap(500, 65);
		advance(0.6);
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(resources().music_menu.isPlaying());
	}
}
