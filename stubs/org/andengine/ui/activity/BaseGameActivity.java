// Stand-in for the engine's BaseGameActivity: the activity a game extends. onCreate asks for the
// engine options, creates the engine (full screen without a title when asked), shows a TouchView,
// then runs onCreateResources, onCreateScene (whose callback makes the scene the engine's) and
// onPopulateScene, each step starting when the previous one reports back. The engine ticks from
// onResume to onPause.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchView;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        final EngineOptions engineOptions = onCreateEngineOptions();
        if (engineOptions.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mEngine = new Engine(engineOptions);
        setContentView(new TouchView(this, mEngine));
        // Resources, scene creation and population all run here in onCreate on the UI thread,
        // while the engine's activity starts them once its GL surface is created.
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onCreateSceneFinished(final Scene pScene) {
                        mEngine.setScene(pScene);
                        BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
                            @Override
                            public void onPopulateSceneFinished() {
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public SoundManager getSoundManager() {
        return mEngine.getSoundManager();
    }

    public MusicManager getMusicManager() {
        return mEngine.getMusicManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }
}
