/*
 * Opens the settings window from the menu and taps each toggle twice, checking the off mark, the
 * saved preference and the engine's master volume each time, then closes the window and checks
 * that the menu's items come back.
 */
package mach.nha.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import mach.nha.mario.scene.DialogScene;
import mach.nha.mario.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class SoundSettingsTest extends GameTest {

	@Test
	public void togglesFlipSoundAndMusicAndBackRestoresTheMenu() {
		startToMenu();
		MainMenuScene menu = (MainMenuScene) scene();
		tap(300, 252);
		DialogScene dialog = (DialogScene) menu.getChildScene();
		assertTrue(shownTexts(dialog).containsAll(Arrays.asList("Sound", "Music")));
		// btnCancel1 marks sound off and btnCancel2 music off; both start hidden with default
		// settings.
		Sprite soundOff = field(dialog, "btnCancel1"), musicOff = field(dialog, "btnCancel2");
		assertFalse(soundOff.isVisible() || musicOff.isVisible());

		// The sound toggle is at (750, 452), the music toggle at (750, 252).
		tap(750, 452);
		assertTrue(soundOff.isVisible());
		assertFalse(prefs().getBoolean("SOUND_ENABLE", true));
		assertEquals(0, activity.getEngine().getSoundManager().getMasterVolume(), 0);
		tap(750, 452);
		assertFalse(soundOff.isVisible());
		assertTrue(prefs().getBoolean("SOUND_ENABLE", false));
		// Turning it back on restores a volume of 0.6, not 1.
		assertEquals(0.6f, activity.getEngine().getSoundManager().getMasterVolume(), 0);

		tap(750, 252);
		assertTrue(musicOff.isVisible());
		assertFalse(prefs().getBoolean("MUSIC_ENABLE", true));
		assertEquals(0, activity.getEngine().getMusicManager().getMasterVolume(), 0);
		tap(750, 252);
		assertFalse(musicOff.isVisible());
		assertTrue(prefs().getBoolean("MUSIC_ENABLE", false));
		assertEquals(0.6f, activity.getEngine().getMusicManager().getMasterVolume(), 0);

		tap(600, 100);
		assertSame(menu.getChildMenuScene(), menu.getChildScene());
		// The three menu items that StartTest checks are there again.
		assertEquals(3, menu.getChildScene().getChildCount());
	}
}
