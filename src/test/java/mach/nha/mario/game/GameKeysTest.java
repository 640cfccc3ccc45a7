/*
 * Plays level 1 with the keyboard: D and A run while held and stop on release, C jumps, and Z
 * fires only while ammo remains. Each is checked through the player's position, body velocity and
 * the HUD's ammo text.
 */
package mach.nha.mario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import mach.nha.mario.object.FlameBullet;
import mach.nha.mario.object.Player;

import org.junit.Test;

public class GameKeysTest extends LevelPlayTest {

	@Test
	public void keysRunJumpAndFire() {
		// One bullet saved before launch shows as "x 1" in the HUD once the level starts.
		presetPrefs().putInt("bullets", 1).commit();
		startToMenu();
		openBoard();
		playTile(FIRST_TILE_X, FIRST_TILE_Y);
		Player player = player();
		float x = player.getX();

		// D runs right, its release stops
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D);
		advance(0.5);
		assertTrue(player.getX() > x + 100);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_D);
		advance(0.2);
		// 0.2 s after the release the horizontal velocity is exactly zero.
		assertEquals(0, vx(), 0);
		x = player.getX();

		// A runs left
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		advance(0.3);
		assertTrue(player.getX() < x - 50);
		// Running left flips the sprite, and the bullet fired later flies the way it faces.
		assertTrue(player.isFlippedHorizontal());
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		advance(0.2);
		assertEquals(0, vx(), 0);

		// C jumps, and the player lands again
		pressKey(KeyEvent.KEYCODE_C);
		advance(0.35);
		assertTrue(player.getY() > 200);
		advance(1);
		assertTrue(player.onGround);

		// Z fires the one bullet, facing left; without ammo it fires nothing
		assertTrue(shownTexts(resources().camera.getHUD()).contains("x 1"));
		pressKey(KeyEvent.KEYCODE_Z);
		pressKey(KeyEvent.KEYCODE_Z);
		// The list may keep spent bullets, so only bodies still active are counted.
		List<FlameBullet> bullets = field(scene(), "activeBullets");
		int flying = 0;
		for (FlameBullet bullet : bullets) {
			if (bullet.body.isActive()) {
				flying++;
				assertTrue(bullet.body.getLinearVelocity().x < 0);
			}
		}
		assertEquals(1, flying);
		assertTrue(shownTexts(resources().camera.getHUD()).contains("x 0"));
	}
}
