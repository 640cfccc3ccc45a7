/*
 * Checks enemy contact on levels 1, 3 and 5 in one run: two touches of the worm 0.2 s apart, a
 * stomp once the blinking is over, a Z shot at the hedgehog and the level 5 egg breaking.
 */
package mach.nha.mario.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import mach.nha.mario.object.enemies.Beetle;
import mach.nha.mario.object.enemies.Egg;
import mach.nha.mario.object.enemies.Hedgehog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A side hit takes a life and the blinking that follows keeps a second touch from taking
 * another; a stomp and a shot each kill for 100.
 */
public class EnemyRulesTest extends LevelTest {

	@Test
	public void sideHitStompAndShot() {
		// Three bullets are saved before startLevel so the game has them for the Z shot on level
		// 3.
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt("bullets", 3).commit();
		startLevel(1);
		Beetle worm = find(Beetle.class);
		float x = worm.getX();
		advance(0.5);
		// It crawls once the camera is near.
		assertTrue(Math.abs(worm.getX() - x) > 10);

		place(worm.getX() - 40, GROUND, 0);
		advance(0.3);
		assertEquals(1, player().getLifes());
		assertTrue(hudShows("x 1"));
		place(worm.getX() - 300, GROUND, 0);
		advance(0.2);
		// This second touch comes 0.2 s after the first, inside the blinking, so lives stay at 1.
		place(worm.getX() - 40, GROUND, 0);
		advance(0.3);
		assertEquals(1, player().getLifes());
		assertFalse(player().dead);

		// Once the blinking is over, landing on the worm kills it.
		place(worm.getX() - 300, GROUND, 0);
		// Spending 1.5 s away from the worm outlasts the blinking.
		advance(1.5);
		stomp(worm);
		assertTrue(worm.isDead());
		assertTrue(hudShows("Score:  100"));
		assertEquals(1, player().getLifes());

		openLevel(3);
		Hedgehog hedgehog = find(Hedgehog.class);
		place(hedgehog.getX() - 150, GROUND, 0);
		advance(0.1);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Z);
		advance(0.5);
		assertTrue(hedgehog.isDead());
		assertTrue(hudShows("Score:  100"));
		assertTrue(hudShows("x 2"));
		// Two lives again on a new level: the life lost on level 1 does not carry over.
		assertEquals(2, player().getLifes());

		// The bird of level 5 drops an egg that breaks once where it comes to rest.
		openLevel(5);
		advance(8);
		Egg egg = find(Egg.class);
		assertTrue(egg.isDead());
		advance(0.5);
		assertEquals(0, egg.life);
	}
}
