/*
 * Unlocks level 16, opens it from chapter 2 of the board, and checks that only the second world's
 * music plays and which background is logged under "Background Type".
 */
package mach.nha.mario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class WorldTwoLevelTest extends LevelPlayTest {

	@Test
	public void levelSixteenHasTheSecondWorldsMusicAndItsBackground() {
		// Level 16 must be unlocked, or its tile would not open.
		presetPrefs().putInt("MAX_LEVEL", 16).commit();
		startToMenu();
		openBoard();
		// the board's right arrow shows chapter 2, whose first tile is level 16
		tap(1100, 352);
		playTile(FIRST_TILE_X, FIRST_TILE_Y);
		assertEquals(16, resources().getCurrentLevel());
		assertTrue(resources().world2_music.isPlaying());
		assertFalse(resources().world1_music.isPlaying());
		assertFalse(resources().world3_music.isPlaying());
		assertFalse(resources().world4_music.isPlaying());
		assertFalse(resources().music_menu.isPlaying());
		// backgrounds repeat every ten levels: level 16 gets gfx/game/6.png
		List<ShadowLog.LogItem> types = ShadowLog.getLogsForTag("Background Type");
		assertEquals("6", types.get(types.size() - 1).msg);
	}
}
