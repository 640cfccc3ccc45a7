/*
 * Base for the play tests: startLevel saves MAX_LEVEL and taps from the main menu to a level, and
 * openLevel then loads others straight through SceneManager. The other helpers move the player's
 * physics body and read the current game scene and its HUD.
 */
package mach.nha.mario.play;

import mach.nha.mario.GameTest;
import mach.nha.mario.manager.SceneManager;
import mach.nha.mario.object.enemies.Skeleton;
import mach.nha.mario.scene.GameScene;

import org.andengine.entity.IEntity;

/**
 * Opens levels as a player does (Play, chapter arrows, a level tile) and places the player with
 * the body's own setTransform where walking there would only cost time.
 */
public abstract class LevelTest extends GameTest {
	/** The player's centre y while standing on the ground. */
	protected static final float GROUND = 109.48f;

	/** Starts the app with the levels up to the given one unlocked and opens it from the board. */
	protected GameScene startLevel(int level) {
		presetPrefs().putInt("MAX_LEVEL", level).commit();
		startToMenu();
		tap(600, 252);
		advance(1);
		// There are 15 levels per chapter: level 60 takes 3 taps of the chapter arrow and tile 14,
		// which is column 4 and row 2, tapped at (884,210).
		for (int chapter = 1; chapter <= (level - 1) / 15; chapter++) {
			tap(1100, 352);
		}
		int tile = (level - 1) % 15;
		tap(316 + 142 * (tile % 5), 494 - 142 * (tile / 5));
		advance(0.5);
		return game();
	}

	/** Loads another level the way a level tile does. */
	protected GameScene openLevel(int level) {
		SceneManager.getInstance().loadLevel(activity.getEngine(), level);
		advance(0.5);
		return game();
	}

	protected static GameScene game() {
		return (GameScene) scene();
	}

	protected static void place(float x, float y, float vy) {
		// Body positions are in units of 32 pixels, so x 1500 becomes 46.875; the angle and the
		// horizontal speed both go back to 0.
		player().getBody().setTransform(x / 32, y / 32, 0);
		player().getBody().setLinearVelocity(0, vy);
	}

	/** Drops the player onto the entity from just above it. */
	protected static void stomp(IEntity enemy) {
		place(enemy.getX(), enemy.getY() + enemy.getHeight() / 2 + 50, -10);
		advance(0.4);
	}

	/** From the arena's left side the boss wakes and walks in; stomps then kill it. */
	protected static Skeleton defeatBoss() {
		place(1500, GROUND, 0);
		advance(2.5);
		Skeleton boss = find(Skeleton.class);
		// At most 20 stomps, so a boss that never dies leaves the loop and fails the caller's
		// isDead check.
		for (int i = 0; i < 20 && !boss.isDead(); i++) {
			stomp(boss);
		}
		return boss;
	}

	/** The first entity of the given type in the game scene. */
	protected static <T> T find(Class<T> type) {
		// Only direct children of the scene are searched, and the first match in child order is
		// returned.
		for (int i = 0; i < game().getChildCount(); i++) {
			if (type.isInstance(game().getChildByIndex(i))) {
				return type.cast(game().getChildByIndex(i));
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	protected static boolean hudShows(String text) {
		return shownTexts(game().getHUD()).contains(text);
	}
}
