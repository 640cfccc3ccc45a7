/*
 * Plays level 1 to the end, shooting once, and checks the finish window: the counted-up score, the
 * new best with its stars, the saved score, the unlocked level and the ammo left. Then its three
 * buttons restart the level, go to the board, and go on to level 2.
 */
package mach.nha.mario.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import mach.nha.mario.object.Player;
import mach.nha.mario.scene.GameScene;
import mach.nha.mario.scene.LevelScene;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FinishTest extends PlayingTest {

	@Test
	public void theFinishShowsAndSavesTheResultAndOffersRestartLevelsAndNext() {
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt("bullets", 3).commit();
		GameScene game = playLevel(1);
		Player player = player(game);
		runTo(player, 1300, true);
		// one shot leaves 2 of the 3 bullets
		tap(1100, 280);
		runTo(player, 2000, false);
		List<String> texts = shownTexts(game);
		assertTrue(texts.contains("LEVEL COMPLETED"));
		advance(1);
		// eight coins with both lives kept: 400, counted up in about 2 s
		int shown = Integer.parseInt(shownTexts(game).get(1).split("\n")[1]);
		assertTrue(shown > 0 && shown < 400);
		advance(1.5);
		texts = shownTexts(game);
		assertTrue(texts.contains("Score\t\t\t\n400"));
		assertTrue(texts.contains("NEW HIGHSCORE"));
		Object result = field(game, "finishedLevelScene");
		// 400 earns one star: star1 shows tile 0 (lit) and star2 tile 1.
		assertEquals(0, ((TiledSprite) field(result, "star1")).getCurrentTileIndex());
		assertEquals(1, ((TiledSprite) field(result, "star2")).getCurrentTileIndex());
		assertEquals("400,1;", prefs().getString("points0", ""));
		assertEquals(2, prefs().getInt("MAX_LEVEL", 0));
		// The ammo left at the finish is saved: 3 minus the one shot.
		assertEquals(2, prefs().getInt("bullets", 0));

		// the window's buttons: Restart (400,197), Levels (600,197), Next (800,197)
		tap(400, 197);
		advance(0.5);
		game = (GameScene) scene();
		runTo(player(game), 2000, true);
		advance(2.5);
		// An equal score is not a new best, so the old best shows and the save is unchanged.
		assertTrue(shownTexts(game).contains("HIGHSCORE 400"));
		assertEquals("400,1;", prefs().getString("points0", ""));
		assertEquals(2, prefs().getInt("MAX_LEVEL", 0));

		tap(600, 197);
		advance(1);
		assertTrue(scene() instanceof LevelScene);
		game = openLevel(1);
		// Body positions are in metres of 32 px, so this puts the player at x 1800, y 110 px,
		// close enough to the finish to end the level quickly.
		player(game).getBody().setTransform(1800 / 32f, 110 / 32f, 0);
		advance(0.5);
		tap(800, 197);
		advance(0.5);
		// Next opens the following level.
		assertEquals(2, (int) field(scene(), "currentLevel"));
	}
}
