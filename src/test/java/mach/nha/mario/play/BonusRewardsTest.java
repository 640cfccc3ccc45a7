/*
 * Opens one bonus block on each of levels 2 to 6 by jumping with C from below, moves the player
 * onto the item that comes out, and checks the score and the effect it gives.
 */
package mach.nha.mario.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import mach.nha.mario.object.bonus.BonusBullet;
import mach.nha.mario.object.bonus.Diamond;
import mach.nha.mario.object.bonus.JumpShoes;
import mach.nha.mario.object.bonus.Star;

import org.andengine.entity.IEntity;
import org.junit.Test;

/** Each bonus block reward of levels 2 to 6: its points and its effect. */
public class BonusRewardsTest extends LevelTest {

	/** Jumps into the block from below and catches what comes out of it. */
	private void collect(float blockX, Class<? extends IEntity> reward) {
		place(blockX, GROUND, 0);
		advance(0.3);
		pressKey(KeyEvent.KEYCODE_C);
		advance(0.3);
		IEntity item = find(reward);
		// Placing the player at the item's current position collects it wherever it has moved.
		place(item.getX(), item.getY(), 0);
		advance(0.1);
	}

	@Test
	public void rewards() {
		startLevel(2);
		collect(1296, Star.class);
		assertTrue(hudShows("Score:  500"));
		assertTrue(player().isProtectedByStar());

		openLevel(3);
		collect(1168, Diamond.class);
		assertTrue(hudShows("Score:  1500"));

		// The score starts again on each level: level 4 shows 500 after level 3 showed 1500.
		openLevel(4);
		collect(1232, JumpShoes.class);
		assertTrue(hudShows("Score:  500"));
		advance(1);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C);
		// This is read with no advance after the C press, so it is the speed that the press itself
		// sets.
		assertEquals(20, player().getBody().getLinearVelocity().y, 0);

		openLevel(5);
		collect(1488, JumpShoes.class);
		assertTrue(hudShows("Score:  500"));
		advance(1);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D);
		advance(0.05);
		assertEquals(14, player().getBody().getLinearVelocity().x, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_D);

		openLevel(6);
		collect(976, BonusBullet.class);
		assertTrue(hudShows("Score:  0"));
		assertTrue(hudShows("x 10"));
	}
}
