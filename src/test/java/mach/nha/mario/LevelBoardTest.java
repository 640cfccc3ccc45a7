/*
 * Adds two helpers for the level-board tests: a slide that lets go away from where it pressed, and
 * the board's expected texts in the order shownTexts collects them.
 */
package mach.nha.mario;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the tests of the level board. */
public abstract class LevelBoardTest extends GameTest {

	/** Presses at (x, y) and lets go at (toX, toY), off what was pressed. */
	protected void slide(float x, float y, float toX, float toY) {
		// The press, move and release are dispatched back to back; the only advance comes after
		// the release.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		advance(0.05);
	}

	/** The texts a board shows: its label, then its 15 tiles, numbered up to maxLevel, blank after. */
	protected static List<String> board(String label, int chapter, int maxLevel) {
		List<String> texts = new ArrayList<String>();
		texts.add(label);
		// Chapter c covers levels 15c - 14 to 15c: chapter 2 gives 16 to 30, and with maxLevel 17
		// the list is the label, "16", "17" and thirteen blanks.
		for (int level = chapter * 15 - 14; level <= chapter * 15; level++) {
			texts.add(level <= maxLevel ? String.valueOf(level) : "");
		}
		return texts;
	}
}
