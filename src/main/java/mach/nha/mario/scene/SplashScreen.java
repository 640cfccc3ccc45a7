/*
 * Builds the splash from one sprite drawn from the shared resources, and on disposal frees that
 * sprite before the scene itself.
 */
package mach.nha.mario.scene;

import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

/**
 * Shows the splash image centred on the 1200 x 704 layout until the menu replaces it.
 */
public class SplashScreen extends BaseScene {
	private Sprite splash;

	@Override
	public void createScene() {
		// (600, 352) is half of 1200 x 704; AndEngine places a sprite by its centre, so the image
		// sits in the middle of the camera.
		splash = new Sprite(600, 352, resourcesManager.region_splash, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on for every draw of this sprite, after the default
				// preparation in super.preDraw.
				pGLState.enableDither();
			}
		};
		attachChild(splash);
	}

	/**
	 * Back does nothing during the splash; GameActivity always consumes the key and hands it here.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// The sprite is detached and disposed before the scene that holds it.
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}
}
