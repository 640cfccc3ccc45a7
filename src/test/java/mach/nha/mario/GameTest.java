/*
 * Base for the app's UI tests: start() builds GameActivity through its whole lifecycle under
 * Robolectric, and every other helper works on that running instance. Time moves only when
 * advance() idles the main looper, so each tap, key and scene change needs an advance before its
 * result shows. Touches are given in the 1200 x 704 camera layout and turned into pixels of the
 * engine's view, and reflection reads the private fields the assertions need.
 */
package mach.nha.mario;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;
import mach.nha.mario.object.Player;
import mach.nha.mario.scene.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the real GameActivity and drives it as a player would: touches on the screen in camera
 * coordinates, key presses and the passing of time. The managers are process-wide singletons, so
 * each test class starts the activity once, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected GameActivity activity;

	protected void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** Starts the app and waits for the splash to give way to the menu. */
	protected void startToMenu() {
		start();
		// 2.5 s covers the activity's two-second splash timer with room to spare.
		advance(2.5);
	}

	protected static void advance(double seconds) {
		// Runs every main-looper task due within the given time while moving the clock forward;
		// engine updates, timers and touch handling happen only inside this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Sends a MotionEvent to the activity at the screen point showing camera point (x, y). */
	protected void touch(int action, float x, float y) {
		// The first child of the content view is the view the engine renders into, whose size and
		// position set the scale.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] origin = new int[2];
		view.getLocationInWindow(origin);
		// On a 2400-pixel-wide view, camera x 600 lands at origin + 1200.
		float px = origin[0] + x * view.getWidth() / 1200f;
		// Camera y grows upwards and screen y downwards, so y is flipped: on a 1408-pixel-high
		// view, camera y 60 becomes origin + (1 - 60/704) * 1408 = origin + 1288.
		float py = origin[1] + (1 - y / 704f) * view.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		// The event goes through the activity, as a real touch would, and is then recycled because
		// MotionEvent.obtain takes it from a pool.
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The short advances let the engine handle the press before the release arrives, and the
		// release before the next step.
		advance(0.05);
		touch(MotionEvent.ACTION_UP, x, y);
		advance(0.05);
	}

	protected void key(int action, int keyCode) {
		// Sent through the activity's dispatch, so it reaches GameActivity.onKeyDown or onKeyUp as
		// a real key would.
		activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	protected void pressKey(int keyCode) {
		key(KeyEvent.ACTION_DOWN, keyCode);
		key(KeyEvent.ACTION_UP, keyCode);
		advance(0.05);
	}

	protected static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected static ResourcesManager resources() {
		return ResourcesManager.getInstance();
	}

	/** The "levels" preferences, to preset before start(). */
	protected static SharedPreferences.Editor presetPrefs() {
		// Mode 0 is Context.MODE_PRIVATE; the app reads the same "levels" file, so values
		// committed here before start() are what it sees at launch.
		return RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit();
	}

	/** The player of the level being played. */
	protected static Player player() {
		// Works only while the current scene is a level, since it reads that scene's "player"
		// field.
		return field(scene(), "player");
	}

	protected SharedPreferences prefs() {
		return activity.getSharedPreferences("levels", 0);
	}

	/** The texts that are shown: visible, under visible parents, in the scene and its child scenes. */
	protected static List<String> shownTexts(IEntity root) {
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		return texts;
	}

	private static void collectTexts(IEntity entity, List<String> texts) {
		// An invisible entity hides its whole subtree, so nothing under it is collected.
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Text) {
			texts.add(((Text) entity).getText().toString());
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collectTexts(entity.getChildByIndex(i), texts);
		}
		// Child scenes such as menus and dialogs are not entity children, so they are walked
		// separately, after the scene's own children.
		if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
			collectTexts(((Scene) entity).getChildScene(), texts);
		}
	}

	/** Reads a field of the game's own classes that the test has no other way to see. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		// Tries the runtime class first, then each superclass, so a field in a subclass hides one
		// of the same name further up.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}
}
