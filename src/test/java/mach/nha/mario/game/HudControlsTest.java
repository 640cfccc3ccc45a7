/*
 * Plays level 1 with the on-screen controls only. It checks the HUD texts and music on entry, the
 * resting height, a jump from the button at (1100, 60), a run with the right arrow that the camera
 * follows, a stop on release, and a run left that the camera does not follow.
 */
package mach.nha.mario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;

import mach.nha.mario.object.Player;
import mach.nha.mario.scene.GameScene;

import org.junit.Test;

public class HudControlsTest extends LevelPlayTest {

	@Test
	public void levelOnePlaysWithTheHudControls() {
		startToMenu();
		openBoard();
		playTile(FIRST_TILE_X, FIRST_TILE_Y);
		assertTrue(scene() instanceof GameScene);
		// In order: lives, ammo and score.
		assertEquals(Arrays.asList("x 2", "x 0", "Score:  0"), shownTexts(resources().camera.getHUD()));
		assertTrue(resources().world1_music.isPlaying());

		// standing on the ground (top y 64; body half height 45)
		Player player = player();
		// One second lets the player settle on the ground before its height is compared.
		advance(1);
		assertEquals(109.5, player.getY(), 0.5);
		assertTrue(player.onGround);

		// the jump button lifts the player about 125 px, and it lands again
		tap(1100, 60);
		advance(0.4);
		assertTrue(player.getY() > 200);
		assertFalse(player.onGround);
		advance(1);
		assertEquals(109.5, player.getY(), 0.5);
		assertTrue(player.onGround);

		// holding the right arrow runs right, and past x 600 the camera keeps the player centred
		touch(MotionEvent.ACTION_DOWN, 300, 60);
		advance(1.8);
		float x = player.getX();
		// 1.8 s of running carries the player past x 680, beyond the 600 where the camera starts
		// to follow.
		assertTrue(x > 680);
		assertEquals(x, resources().camera.getCenterX(), 1);
		// The vertical centre stays at half of 704; the camera scrolls only sideways here.
		assertEquals(352, resources().camera.getCenterY(), 0);

		// the release stops the run, even off the arrow (the HUD binds the touch to it)
		touch(MotionEvent.ACTION_UP, 300, 300);
		advance(0.5);
		assertEquals(0, vx(), 0);
		assertEquals(x, player.getX(), 1);

		// the left arrow runs left up to the camera's left edge, which only moves forward
		touch(MotionEvent.ACTION_DOWN, 100, 60);
		advance(2);
		touch(MotionEvent.ACTION_UP, 100, 60);
		assertEquals(x, resources().camera.getCenterX(), 1);
		// The camera stays put, so its left edge is x - 600, and the player stops 29 px to the
		// right of it.
		assertEquals(x - 600 + 29, player.getX(), 1);
	}
}
