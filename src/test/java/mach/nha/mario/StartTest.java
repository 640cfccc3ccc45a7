/*
 * Checks start-up: the splash scene with its one sprite right after launch, then after the
 * two-second timer the main menu as both the engine's scene and SceneManager's current one, with
 * its item menu and music.
 */
package mach.nha.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import mach.nha.mario.scene.MainMenuScene;
import mach.nha.mario.scene.SplashScreen;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void splashGivesWayToTheMenuWithItsMusic() {
		start();
		assertTrue(activity.getEngine().getScene() instanceof SplashScreen);
		assertTrue(scene().getChildByIndex(0) instanceof Sprite);

		advance(2.5);
		Scene menu = activity.getEngine().getScene();
		assertTrue(menu instanceof MainMenuScene);
		assertSame(menu, scene());
		// background and title
		assertEquals(2, menu.getChildCount());
		// The items are in a child MenuScene, not among the menu's own children.
		MenuScene items = (MenuScene) menu.getChildScene();
		assertEquals(3, items.getChildCount());
		// The items carry IDs 0, 2 and 3 in that order; none has ID 1.
		assertEquals(0, ((IMenuItem) items.getChildByIndex(0)).getID());
		assertEquals(2, ((IMenuItem) items.getChildByIndex(1)).getID());
		assertEquals(3, ((IMenuItem) items.getChildByIndex(2)).getID());
		assertTrue(resources().music_menu.isPlaying());
	}
}
