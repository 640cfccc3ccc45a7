/*
 * Walks the level board with three levels unlocked: a locked tile, paging with both arrows, a
 * slide off an arrow, clearing progress through the confirm window with Cancel and then OK, going
 * back to the menu, and opening a level by a press that slides off its tile.
 */
package mach.nha.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import mach.nha.mario.scene.GameScene;
import mach.nha.mario.scene.LevelScene;
import mach.nha.mario.scene.LoadingScene;
import mach.nha.mario.scene.MainMenuScene;

import org.junit.Test;

public class LevelSelectTest extends LevelBoardTest {

	@Test
	public void boardArrowsResetBackAndSlidingPresses() {
		// Committed before start so the board is built with levels 1 to 3 unlocked.
		presetPrefs().putInt("MAX_LEVEL", 3).commit();
		startToMenu();
		tap(600, 252);
		// Play goes through a loading scene first; 0.6 s is enough for the board to replace it.
		assertTrue(scene() instanceof LoadingScene);
		advance(0.6);
		LevelScene level = (LevelScene) scene();
		assertEquals(board("1 - 15", 1, 3), shownTexts(level));
		// A locked tile leaves the same board scene in place.
		tap(742, 494); // locked tile 4
		assertSame(level, scene());

		tap(1100, 352);
		assertEquals(board("16-30", 2, 3), shownTexts(level));
		tap(100, 352);
		assertEquals(board("1-15", 1, 3), shownTexts(level));
		// Pressed on the right arrow and let go off it, the slide still turns to chapter 2.
		slide(1100, 352, 1000, 620);
		assertEquals(board("16-30", 2, 3), shownTexts(level));

		tap(700, 65);
		assertEquals(Arrays.asList("Do you want to clear\n        all levels?"), shownTexts(level));
		// Cancel builds a new board scene, so its label has the spaced "16 - 30" form of a fresh
		// build.
		tap(700, 227); // Cancel: rebuilt on the chapter shown
		assertNotSame(level, scene());
		assertEquals(board("16 - 30", 2, 3), shownTexts(scene()));
		assertEquals(3, prefs().getInt("MAX_LEVEL", 0));
		tap(700, 65);
		// OK lowers the saved MAX_LEVEL to 1 and rebuilds on the same chapter.
		tap(500, 227); // OK
		assertEquals(board("16 - 30", 2, 1), shownTexts(scene()));
		assertEquals(1, prefs().getInt("MAX_LEVEL", 0));

		tap(500, 65);
		advance(0.6);
		MainMenuScene menu = (MainMenuScene) scene();
		// Back on the menu, the item menu is the child scene again.
		assertSame(menu.getChildMenuScene(), menu.getChildScene());

		tap(600, 252);
		advance(0.6);
		// Reopening the board shows the last chapter viewed.
		assertEquals(board("16 - 30", 2, 1), shownTexts(scene()));
		tap(100, 352);
		slide(316, 494, 200, 650); // off tile 1
		advance(0.5);
		assertTrue(scene() instanceof GameScene);
	}
}
