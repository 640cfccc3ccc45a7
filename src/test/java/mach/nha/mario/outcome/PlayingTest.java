/*
 * Helpers that reach a level by taps from the main menu through the level select, take the player
 * out of the game scene by its field, and run it with the HUD arrow.
 */
package mach.nha.mario.outcome;

import android.view.MotionEvent;

import mach.nha.mario.GameTest;
import mach.nha.mario.object.Player;
import mach.nha.mario.scene.GameScene;

/**
 * Plays level 1 from the level select with the HUD: the right arrow at (300,60), jump at
 * (1100,60), pause at (1120,624). Dialog buttons sit at y 227 on the camera.
 */
public abstract class PlayingTest extends GameTest {

	protected GameScene playLevel(int level) {
		startToMenu();
		tap(600, 252);
		advance(1);
		return openLevel(level);
	}

	/** Taps the tile of a level in the first chapter of the level select. */
	protected GameScene openLevel(int level) {
		// Five tiles to a row, 142 apart: level 7 is index 6, column 1 and row 1, so it is tapped
		// at (458,352).
		tap(316 + 142 * ((level - 1) % 5), 494 - 142 * ((level - 1) / 5));
		advance(1);
		return (GameScene) scene();
	}

	protected static Player player(GameScene game) {
		return field(game, "player");
	}

	/**
	 * Holds the right arrow until the player passes x or stops (at the finish), jumping over the
	 * worm if asked.
	 */
	protected void runTo(Player player, float x, boolean jumpWorm) {
		touch(MotionEvent.ACTION_DOWN, 300, 60);
		// At most 400 steps of 0.05 s, 20 s in all, so the loop ends even if x is never reached.
		for (int i = 0; i < 400 && player.getX() < x && player.isRunning(); i++) {
			advance(0.05);
			if (jumpWorm && player.getX() > 800 && player.getX() < 820) {
				tap(1100, 60);
			}
		}
		touch(MotionEvent.ACTION_UP, 300, 60);
	}
}
