/*
 * Opens FinishedLevelScene over a running level 1 with chosen scores instead of playing to the
 * end. It checks the star thresholds, the best-score texts, the saved "points" strings and when
 * MAX_LEVEL rises.
 */
package mach.nha.mario.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mach.nha.mario.scene.FinishedLevelScene;
import mach.nha.mario.scene.GameScene;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/** The finish window's rules, shown over level 1 with a level maximum of 1000. */
public class FinishRulesTest extends PlayingTest {

	@Test
	public void starsBestScoresAndUnlocking() {
		GameScene game = playLevel(1);
		// 60 % and 80 % of the maximum earn the second and third star; a new best is saved with
		// its stars, and only the first finish of the highest unlocked level unlocks the next
		assertResult(display(game, 1, 599), 1, "NEW HIGHSCORE", "599,1;");
		// 599 is under 60 % of 1000, so one star, and this first finish unlocks level 2.
		assertEquals(2, prefs().getInt("MAX_LEVEL", 0));
		// The thresholds are inclusive: 600 gives two stars, 799 still two, 800 three.
		assertResult(display(game, 1, 600), 2, "NEW HIGHSCORE", "600,2;");
		assertResult(display(game, 1, 799), 2, "NEW HIGHSCORE", "799,2;");
		assertResult(display(game, 1, 800), 3, "NEW HIGHSCORE", "800,3;");
		// a lower score shows the old best and keeps it
		assertResult(display(game, 1, 700), 2, "HIGHSCORE 800", "800,3;");
		// a score under 40 still counts up to itself
		FinishedLevelScene low = display(game, 1, 30);
		assertResult(low, 1, "HIGHSCORE 800", "800,3;");
		// A score of 30 still counts up to 30 exactly.
		assertTrue(shownTexts(low).contains("Score\t\t\t\n30"));
		// Level 1 is no longer the highest unlocked, so later finishes leave MAX_LEVEL at 2.
		assertEquals(2, prefs().getInt("MAX_LEVEL", 0));
		// levels 16 to 30 keep theirs in the next group
		display(game, 16, 500);
		// Saved as "score,stars;": 500 of 1000 earns one star, and group 0 keeps its own entry.
		assertEquals("500,1;", prefs().getString("points1", ""));
		assertEquals("800,3;", prefs().getString("points0", ""));
	}

	/**
	 * A fresh window for each call; 2.5 s lets the score count-up finish before the checks.
	 */
	private FinishedLevelScene display(GameScene game, int level, int score) {
		FinishedLevelScene result = new FinishedLevelScene(resources().vbom);
		result.display(game, resources().camera, level, score, 1000);
		advance(2.5);
		return result;
	}

	private void assertResult(FinishedLevelScene result, int stars, String best, String saved) {
		int lit = 0;
		for (String star : new String[] { "star1", "star2", "star3" }) {
			// Tile index 0 is a lit star and 1 an unlit one.
			if (((TiledSprite) field(result, star)).getCurrentTileIndex() == 0) {
				lit++;
			}
		}
		assertEquals(stars, lit);
		assertTrue(shownTexts(result).contains(best));
		assertEquals(saved, prefs().getString("points0", ""));
	}
}
