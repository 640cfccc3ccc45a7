/*
 * Beats the level 15 boss and waits out its death animation. It then checks for the level-complete
 * text, for world_unlocked1 and MAX_LEVEL 16 in the saved preferences, and that no alert dialog
 * came up.
 */
package mach.nha.mario.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import mach.nha.mario.object.enemies.Skeleton;
import mach.nha.mario.scene.GameScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The level 15 boss (type 2): defeating it ends the level like the finish. */
public class BossTest extends LevelTest {

	@Test
	public void defeatedSkeletonEndsTheLevel() {
		GameScene game = startLevel(15);
		Skeleton boss = defeatBoss();
		// It is beaten before walking past x 2100.
		assertTrue(boss.getX() < 2100);
		assertTrue(boss.isDead());
		// The death animation plays first.
		advance(3);
		assertTrue(shownTexts(game).contains("LEVEL COMPLETED"));
		assertTrue(prefs().getBoolean("world_unlocked1", false));
		assertEquals(16, prefs().getInt("MAX_LEVEL", 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
