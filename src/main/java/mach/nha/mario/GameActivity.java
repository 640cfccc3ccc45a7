/*
 * Sets up a landscape engine with a bounded camera over a fixed 1200 x 704 layout, prepares the
 * shared ResourcesManager, shows the splash scene, and after a two-second timer asks SceneManager
 * for the main menu. AndEngine calls the lifecycle methods in order (engine options, resources,
 * scene, populate), so the camera built first is the one every later scene uses. Back always goes
 * to the current scene; other keys reach the level's scene only while a game is played, and
 * otherwise fall back to the activity.
 */
package mach.nha.mario;

import android.view.KeyEvent;

import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;
import mach.nha.mario.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Launcher: shows the splash scene, then the main menu once the splash has been up for a moment.
 */
public class GameActivity extends BaseGameActivity {
	// The layout size every scene is written for.
	public static final int CAMERA_WIDTH = 1200;
	public static final int CAMERA_HEIGHT = 704;

	private BoundCamera camera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Kept in a field because onCreateResources hands this same camera to ResourcesManager, so
		// it must be built here first.
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy keeps the 1200:704 aspect on any screen, so layout coordinates mean the
		// same on every device.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Both flags must be set before the engine starts, or the engine's music and sound
		// managers are not there for the resources loaded later.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Runs before the callback so the manager already holds the engine, camera and buffer
		// manager when the splash is built.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Unregistering the handler first means it cannot fire on a later update, so the
				// menu is built only once.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the system never finishes the activity on it; the
		// current scene's onBackKeyPressed decides what it does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return onGameKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return onGameKey(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	/**
	 * While a level is played, its scene takes the key presses and releases.
	 */
	private boolean onGameKey(int keyCode, KeyEvent event) {
		// The cast below holds only because the scene type is checked first; in any other scene
		// keys are left unhandled.
		if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) {
			return ((GameScene) SceneManager.getInstance().getCurrentScene()).onKeyPressed(keyCode, event);
		}
		return false;
	}
}
