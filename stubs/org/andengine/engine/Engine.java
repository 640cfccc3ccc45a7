// Stand-in for the engine's Engine: holds the camera, the current scene, the engine's update
// handlers and the resource managers. Between start() and stop() it ticks on the main thread
// (android.os.Handler on the main looper, about every 16 ms) with the real seconds elapsed
// (SystemClock.uptimeMillis): the runnables given to runOnUpdateThread since the last tick, its
// update handlers, then the scene, then the camera. It hands a touch in camera coordinates first
// to the camera's HUD, then to the scene in scene coordinates (camera coordinates plus the
// camera's lower-left corner).
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private static final long TICK_MILLIS = 16;

    private final Camera mCamera;
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    /**
     * Both audio managers are always made here. The engine makes them only when its audio options
     * need music or sound, and otherwise their getters throw IllegalStateException.
     */
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Runs the runnable at the start of the next tick, before anything is updated. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onTick() {
        if (!mRunning) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - mLastTickMillis) / 1000f;
        mLastTickMillis = now;
        mHandler.postDelayed(mTick, TICK_MILLIS);
        for (final Runnable runnable : new ArrayList<Runnable>(mUpdateThreadRunnables)) {
            mUpdateThreadRunnables.remove(runnable);
            runnable.run();
        }
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        mCamera.onUpdate(secondsElapsed);
    }

    /** Takes a touch in camera coordinates (origin at the camera's lower-left corner, y up). */
    public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
        final HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(pSurfaceTouchEvent)) {
            return true;
        }
        if (mScene == null) {
            return false;
        }
        return mScene.onSceneTouchEvent(new TouchEvent(pSurfaceTouchEvent.getAction(),
                pSurfaceTouchEvent.getX() + mCamera.getXMin(), pSurfaceTouchEvent.getY() + mCamera.getYMin(),
                pSurfaceTouchEvent.getMotionEvent()));
    }
}
