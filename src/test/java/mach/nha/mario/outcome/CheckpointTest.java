/*
 * Plays level 1 past its flag, then restarts through the Back menu to check that the level resumes
 * at the flag with two lives and the score held when the flag was passed. Leaving to the level
 * board and opening level 1 again starts from the beginning with no score.
 */
package mach.nha.mario.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import mach.nha.mario.object.Player;
import mach.nha.mario.scene.GameScene;

import org.junit.Test;

public class CheckpointTest extends PlayingTest {

	@Test
	public void restartAfterTheFlagBeginsThereWithTwoLivesAndTheScoreOfThen() {
		GameScene game = playLevel(1);
		Player player = player(game);
		// four coins (200) before the flag at 1328, a life lost to the worm, more coins after it
		runTo(player, 1540, false);
		assertEquals(1, player.getLifes());
		assertTrue((Integer) field(game, "score") > 200);

		// Back opens the level's pause window, where (600, 227) restarts.
		pressKey(KeyEvent.KEYCODE_BACK);
		tap(600, 227);
		advance(0.5);
		GameScene again = (GameScene) scene();
		assertEquals(1328, player(again).getX(), 1);
		// Two lives again, though only one was left at the restart.
		assertEquals(2, player(again).getLifes());
		assertEquals(200, (int) field(again, "score"));
		assertTrue(shownTexts(again.getHUD()).contains("Score: 200"));
		runTo(player(again), 1540, false);
		assertTrue((Integer) field(again, "score") > 200);

		// leaving through the level select forgets the flag
		pressKey(KeyEvent.KEYCODE_BACK);
		tap(780, 227);
		advance(1);
		GameScene fresh = openLevel(1);
		// 128 is the level's usual start x, as DeathTest also checks.
		assertEquals(128, player(fresh).getX(), 1);
		assertEquals(0, (int) field(fresh, "score"));
	}
}
