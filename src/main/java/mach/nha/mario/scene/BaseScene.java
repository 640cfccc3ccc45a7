/*
 * Serves as the base for the game's scenes. The constructor copies the shared engine, activity,
 * buffer manager, camera and dialog from the ResourcesManager singleton, then calls createScene,
 * so a subclass can use these fields while it builds itself.
 */
package mach.nha.mario.scene;

import android.app.Activity;

import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene{
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected Engine engine;
	protected BoundCamera camera;
	protected DialogScene mDialog;
	protected Activity activity;
	
	public BaseScene() {
		resourcesManager = ResourcesManager.getInstance();
		engine = resourcesManager.engine;
		activity = resourcesManager.activity;
		vbom = resourcesManager.vbom;
		camera = resourcesManager.camera;
		mDialog = resourcesManager.mDialog;
		// Runs inside the superclass constructor, before any subclass field initializers, so
		// createScene must not rely on those fields.
		createScene();
	}
	
	public abstract void createScene();
	public abstract void onBackKeyPressed();
	public abstract SceneManager.SceneType getSceneType();
	public abstract void disposeScene();
}
