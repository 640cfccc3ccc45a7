/*
 * Presets seventeen unlocked levels with sound and music off, and checks how the menu and board
 * honour them: zero volumes, both off marks in the settings window, arrows hidden at the first and
 * last chapter, a level opened by a slide off its tile, the board disposed, and a press moved from
 * one tile to another.
 */
package mach.nha.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import mach.nha.mario.level.LevelSelector;
import mach.nha.mario.scene.DialogScene;
import mach.nha.mario.scene.GameScene;
import mach.nha.mario.scene.LevelScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class SavedSettingsAndBoardTest extends LevelBoardTest {

	@Test
	public void savedSettingsAndMaxLevelShapeMenuAndBoard() {
		presetPrefs().putInt("MAX_LEVEL", 17).putBoolean("SOUND_ENABLE", false)
				.putBoolean("MUSIC_ENABLE", false).commit();
		startToMenu();
		// The saved false flags give zero master volumes as soon as the menu is up.
		assertEquals(0, activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0, activity.getEngine().getMusicManager().getMasterVolume(), 0);
		tap(300, 252);
		DialogScene dialog = (DialogScene) scene().getChildScene();
		// btnCancel1 and btnCancel2 are the sound and music off marks; both show for the saved
		// settings.
		assertTrue(((Sprite) field(dialog, "btnCancel1")).isVisible());
		assertTrue(((Sprite) field(dialog, "btnCancel2")).isVisible());
		// (600, 100) closes the settings window.
		tap(600, 100);

		tap(600, 252);
		advance(0.6);
		LevelScene level = (LevelScene) scene();
		assertEquals(board("1 - 15", 1, 17), shownTexts(level));
		// On chapter 1 the left arrow is hidden, and tapping where it would be leaves the board
		// unchanged.
		assertFalse(((Sprite) field(level, "sprite_leftArrow")).isVisible());
		tap(100, 352);
		assertEquals(board("1 - 15", 1, 17), shownTexts(level));

		tap(1100, 352);
		assertEquals(board("16-30", 2, 17), shownTexts(level));
		tap(1100, 352);
		tap(1100, 352);
		// Two more taps reach chapter 4, levels 46 to 60, where the right arrow hides and further
		// taps do nothing.
		assertEquals(board("46-60", 4, 17), shownTexts(level));
		assertFalse(((Sprite) field(level, "sprite_rightArrow")).isVisible());
		tap(1100, 352);
		assertEquals(board("46-60", 4, 17), shownTexts(level));

		// a press that slides off a tile of chapter 2 opens its level (tile 16)
		tap(100, 352);
		tap(100, 352);
		// The slide ends away from tile 1 at (316, 494), yet the level still opens.
		slide(316, 494, 200, 650);
		advance(0.5);
		assertTrue(scene() instanceof GameScene);
		assertEquals(16, resources().getCurrentLevel());
		// opening a level disposes the board
		assertEquals(0, level.getChildCount());

		// back on the board, a press on tile 16 let go on tile 17 takes the pressed mark off 16
		pressKey(KeyEvent.KEYCODE_BACK);
		// After Back in a level, (780, 227) returns to the level board; one second lets it load.
		tap(780, 227);
		advance(1);
		// Chapter 2's selector attaches its pressed mark on press-down and detaches it on release.
		Sprite pressed = ((LevelSelector) field(scene(), "levelSelector2")).getSpritePressed();
		touch(MotionEvent.ACTION_DOWN, 316, 494);
		assertTrue(pressed.hasParent());
		// Let go on the next column's tile, level 17, which is the level that opens.
		touch(MotionEvent.ACTION_UP, 458, 494);
		advance(0.5);
		assertFalse(pressed.hasParent());
		assertEquals(17, resources().getCurrentLevel());
	}
}
