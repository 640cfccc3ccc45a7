/*
 * Switches the engine between the splash, menu, loading, level-select and game scenes, and keeps
 * one stored instance of each. Each transition first shows the loading scene and disposes the
 * outgoing scene, sometimes unloading its textures. It then registers a TimerHandler that
 * unregisters itself, loads the resources the next scene needs, builds that scene and sets it.
 * currentSceneType records where a transition starts from and picks its branch. createSplashScene
 * and then createMenuScene must run first, because the latter builds the loading scene that all
 * later transitions show.
 */
package mach.nha.mario.manager;

import android.util.Log;

import mach.nha.mario.scene.BaseScene;
import mach.nha.mario.scene.GameScene;
import mach.nha.mario.scene.LevelScene;
import mach.nha.mario.scene.LoadingScene;
import mach.nha.mario.scene.MainMenuScene;
import mach.nha.mario.scene.SplashScreen;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_LOADING, SCENE_LEVEL
	}

	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene loadingScene;
	private BaseScene gameScene;
	private BaseScene levelScene;
	/**
	 * Read once when the singleton is created, so ResourcesManager's engine must be set before
	 * getInstance() is first called.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;

	// ---------------------------------------------
	// CURRENT SCENE
	// ---------------------------------------------

	private BaseScene currentScene;

	/**
	 * Keeps the engine's scene, currentScene and currentSceneType in step; the type is taken from
	 * the scene itself.
	 */
	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	/**
	 * Maps a type to the instance stored for it; those instances are built by the create and load
	 * methods.
	 */
	public void setScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_GAME:
			setScene(gameScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		case SCENE_LEVEL:
			setScene(levelScene);
			break;
		}

	}

	/**
	 * Only records the splash scene; the engine gets it through the callback rather than setScene,
	 * and currentSceneType already starts as SCENE_SPLASH.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScreen();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	private void disposeSplashScene() {
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		loadingScene = new LoadingScene();
		menuScene = new MainMenuScene();
		// The menu is set before the splash scene is disposed, so the engine is never left holding
		// a disposed scene.
		setScene(menuScene);
		disposeSplashScene();
		// Plays only if the music is loaded and not already playing, so coming back here does not
		// restart it.
		if (ResourcesManager.getInstance().music_menu != null
				&& !ResourcesManager.getInstance().music_menu.isPlaying()) {
			ResourcesManager.getInstance().music_menu.play();
		}
	}

	public void loadMenuScene(final Engine mEngine) {
		if (currentSceneType == SceneType.SCENE_LEVEL) {
			setScene(loadingScene);
			levelScene.disposeScene();

			ResourcesManager.getInstance().unloadLevelTextures();
			Log.e("Load MenuScene from:", "level scene");
		}
		if (currentSceneType == SceneType.SCENE_GAME) {
			setScene(loadingScene);
			gameScene.disposeScene();
		}
		// After 0.5 s the timer fires once, reloads the menu textures and shows the menuScene kept
		// from createMenuScene rather than building a new one.
		mEngine.registerUpdateHandler(new TimerHandler(0.5f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						ResourcesManager.getInstance().loadMenuTextures();
						setScene(menuScene);

					}
				}));
	}

	public void loadLevelScene(final Engine mEngine) {
		// Coming from the menu, the menu textures are unloaded while the loading scene shows, and
		// level textures load 0.5 s later, before the LevelScene is built from the current chapter
		// and max level.
		if (currentSceneType == SceneType.SCENE_MENU) {
			setScene(loadingScene);
			ResourcesManager.getInstance().unloadMenuTextures();
			mEngine.registerUpdateHandler(new TimerHandler(0.5f,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							mEngine.unregisterUpdateHandler(pTimerHandler);
							ResourcesManager.getInstance().loadLevelTextures();
							levelScene = new LevelScene(ResourcesManager
									.getInstance().getChapter(),
									ResourcesManager.getInstance()
											.getMaxLevel());
							setScene(levelScene);
						}
					}));
		}
		// Coming from the level scene itself, it is rebuilt at once with no loading scene and no
		// texture reload, so changed chapter or max-level values show up immediately.
		if (currentSceneType == SceneType.SCENE_LEVEL) {
			levelScene.disposeScene();
			levelScene = new LevelScene(ResourcesManager.getInstance()
					.getChapter(), ResourcesManager.getInstance().getMaxLevel());
			setScene(levelScene);

		}
		// Coming from a game, only the game scene is disposed before the delayed level-texture
		// load and rebuild.
		if (currentSceneType == SceneType.SCENE_GAME) {
			setScene(loadingScene);
			gameScene.disposeScene();
			mEngine.registerUpdateHandler(new TimerHandler(0.5f,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							mEngine.unregisterUpdateHandler(pTimerHandler);
							ResourcesManager.getInstance().loadLevelTextures();
							levelScene = new LevelScene(ResourcesManager
									.getInstance().getChapter(),
									ResourcesManager.getInstance()
											.getMaxLevel());
							setScene(levelScene);
						}
					}));
		}
	}

	public void loadLevel(final Engine mEngine, final int mLevelNumber) {
		// The type must be read before setScene(loadingScene) replaces it.
		final boolean fromLevelScene = currentSceneType == SceneType.SCENE_LEVEL;
		setScene(loadingScene);
		if (fromLevelScene) {
			levelScene.disposeScene();
			ResourcesManager.getInstance().unloadLevelTextures();
		}
		// The loading scene is set at once; the game resources load 0.1 s later inside the update
		// handler.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						// The background is picked by the current level, so set it first.
						ResourcesManager.getInstance().setCurrentLevel(mLevelNumber);
						ResourcesManager.getInstance().loadGameResources();
						gameScene = new GameScene(mLevelNumber);
						setScene(gameScene);
					}
				}));
	}

	/**
	 * Builds a fresh GameScene for the level stored by setCurrentLevel after 0.05 s without
	 * loading game resources again, so it relies on those that loadLevel loaded.
	 */
	public void restartLevel(final Engine mEngine) {
		setScene(loadingScene);
		mEngine.registerUpdateHandler(new TimerHandler(0.05f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						gameScene = new GameScene(ResourcesManager
								.getInstance().getCurrentLevel());
						setScene(gameScene);
					}
				}));
	}

	/**
	 * The cast holds because createMenuScene stores a MainMenuScene, so this must be called after
	 * createMenuScene.
	 */
	public void setChildMenuScene() {
		menuScene.setChildScene(((MainMenuScene) menuScene)
				.getChildMenuScene());
	}

	// ----------------------------------------------------------------------
	// INSTANCE
	// ----------------------------------------------------------------------

	private final static SceneManager INSTANCE = new SceneManager();

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	// ----------------------------------------------------------------------
	// CLASS GET & SET
	// ----------------------------------------------------------------------

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

}
