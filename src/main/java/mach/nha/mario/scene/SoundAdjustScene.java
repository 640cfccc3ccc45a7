/*
 * Shows a settings panel with Sound and Music toggles over whatever scene lies behind it. Each row
 * puts a touchable OK sprite under a cancel sprite at the same spot, and the cancel sprite's
 * visibility holds the row's state: visible means off. A touch-down on an OK sprite flips the
 * setting in ResourcesManager, writes it to shared preferences under SOUND_ENABLE or MUSIC_ENABLE,
 * and toggles the cancel sprite to match. The starting visibility is read from ResourcesManager
 * when the scene is built.
 */
package mach.nha.mario.scene;

import mach.nha.mario.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class SoundAdjustScene extends Scene {

	private ResourcesManager resourcesManager;

	private Sprite background;

	private Text txtSound;

	private Text txtMusic;

	private Sprite btnOk1;

	private Sprite btnOk2;

	private Sprite btnCancel1;

	private Sprite btnCancel2;

	public SoundAdjustScene() {

		// Turns off this scene's own background so the scene under it stays visible around the
		// panel.
		this.setBackgroundEnabled(false);
		resourcesManager = ResourcesManager.getInstance();

		createSprites();
	}

	private void createSprites() {
		// Centers the panel at (600, 352); every other sprite and text is attached to it, so their
		// coordinates are relative to the panel.
		background = new Sprite(380f + 220f, 176f * 2f,
				resourcesManager.region_menu_sound_background,
				resourcesManager.vbom);

		btnOk1 = new Sprite(230f + 220f, background.getHeight() / 2f + 100f,
				resourcesManager.region_dialog_btnOk.getTextureRegion(0),
				resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// The toggle state is read from the cancel sprite, not from ResourcesManager,
					// so the two must stay in step; btnCancel1 is assigned later in this method
					// but is set before any touch can arrive.
					if (!btnCancel1.isVisible()) {
						resourcesManager.setSoundEnable(false);
						resourcesManager.getPref().edit()
								.putBoolean("SOUND_ENABLE", false)
								.commit();
						btnCancel1.setVisible(true);
					} else {
						resourcesManager.setSoundEnable(true);
						resourcesManager.getPref().edit()
								.putBoolean("SOUND_ENABLE", true)
								.commit();
						btnCancel1.setVisible(false);
					}
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		background.attachChild(btnOk1);
		registerTouchArea(btnOk1);

		btnOk2 = new Sprite(230f + 220f, background.getHeight() / 2f - 100f,
				resourcesManager.region_dialog_btnOk.getTextureRegion(0),
				resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (!btnCancel2.isVisible()) {
						resourcesManager.setMusicEnable(false);
						resourcesManager.getPref().edit()
								.putBoolean("MUSIC_ENABLE", false)
								.commit();
						btnCancel2.setVisible(true);
					} else {
						resourcesManager.setMusicEnable(true);
						resourcesManager.getPref().edit()
								.putBoolean("MUSIC_ENABLE", true)
								.commit();
						btnCancel2.setVisible(false);
					}
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		background.attachChild(btnOk2);
		registerTouchArea(btnOk2);

		// Placed at btnOk1's position and attached after it, so when visible it covers the OK
		// sprite and marks Sound as off.
		btnCancel1 = new Sprite(230f + 220f, background.getHeight() / 2f + 100f,
				resourcesManager.region_dialog_btnCancel.getTextureRegion(1),
				resourcesManager.vbom);
		if (resourcesManager.isSoundEnable()) {
			btnCancel1.setVisible(false);
		}
		background.attachChild(btnCancel1);
		registerTouchArea(btnCancel1);

		btnCancel2 = new Sprite(230f + 220f, background.getHeight() / 2f - 100f,
				resourcesManager.region_dialog_btnCancel.getTextureRegion(1),
				resourcesManager.vbom);
		if (resourcesManager.isMusicEnable()) {
			btnCancel2.setVisible(false);
		}
		background.attachChild(btnCancel2);
		registerTouchArea(btnCancel2);

		// Labels sit at x 200, left of the buttons at x 450, on the same y offsets: +100 for Sound
		// and -100 for Music.
		txtSound = new Text(200f, background.getHeight() / 2f + 100f,
				resourcesManager.font, "Sound", resourcesManager.vbom);
		txtSound.setColor(Color.YELLOW);
		txtMusic = new Text(200f, background.getHeight() / 2f - 100f,
				resourcesManager.font, "Music", resourcesManager.vbom);
		txtMusic.setColor(Color.YELLOW);

		background.attachChild(txtMusic);
		background.attachChild(txtSound);

		attachChild(background);
	}

}
