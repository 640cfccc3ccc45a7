/*
 * Shared steps for level tests: open the board from the menu, play a tile, and read the player's
 * horizontal velocity; each step advances one second so the next scene is ready.
 */
package mach.nha.mario.game;

import mach.nha.mario.GameTest;

/** Opens a level as a player does: Play on the menu, then a tile on the level board. */
public abstract class LevelPlayTest extends GameTest {
	/** Tile 1 of a chapter: the board's first column and row (LevelSelector). */
	protected static final float FIRST_TILE_X = 316, FIRST_TILE_Y = 494;

	/** Play on the menu, then time for the loading scene to give way to the level board. */
	protected void openBoard() {
		// (600, 252) is the Play item on the menu.
		tap(600, 252);
		advance(1);
	}

	/** A tile on the board, then time for its level to load. */
	protected void playTile(float x, float y) {
		tap(x, y);
		advance(1);
	}

	protected static float vx() {
		// Read from the physics body rather than the sprite, so zero means the run has really
		// stopped.
		return player().getBody().getLinearVelocity().x;
	}
}
