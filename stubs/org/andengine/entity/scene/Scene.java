// Stand-in for the engine's Scene: the root entity of what the engine shows (a scene's width and
// height are 0, so its local space is scene space shifted by its position). It keeps a background,
// an optional child scene shown over it, touch areas and a touch listener. Its update also updates
// its child scene. A touch (onSceneTouchEvent, in scene coordinates) goes first to the child scene;
// if that does not take it, to the touch areas from the last registered to the first, each that
// contains the point getting onAreaTouched with the point in its local coordinates until one
// returns true; then to the touch listener. With binding on action down, the moves and the up
// after a taken down go straight to the area that took the down, wherever they are.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private Background mBackground;
    private boolean mBackgroundEnabled = true;
    private Scene mChildScene;
    private Scene mParentScene;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private ITouchArea mBoundTouchArea;

    public void setBackground(final Background pBackground) {
        mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
        mBackgroundEnabled = pBackgroundEnabled;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
        if (mBoundTouchArea == pTouchArea) {
            mBoundTouchArea = null;
        }
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
        mBoundTouchArea = null;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public void setChildScene(final Scene pChildScene) {
        clearChildScene();
        pChildScene.mParentScene = this;
        mChildScene = pChildScene;
    }

    public void clearChildScene() {
        if (mChildScene != null) {
            mChildScene.mParentScene = null;
            mChildScene = null;
        }
    }

    /** Closes this scene's child scene and takes this scene off its parent scene. */
    public void back() {
        clearChildScene();
        if (mParentScene != null) {
            mParentScene.clearChildScene();
        }
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pTouchAreaBindingOnActionDownEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mChildScene != null) {
            mChildScene.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        if (mChildScene != null && mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        if (pSceneTouchEvent.isActionDown()) {
            mBoundTouchArea = null;
        } else if (mBoundTouchArea != null) {
            final ITouchArea boundTouchArea = mBoundTouchArea;
            if (!pSceneTouchEvent.isActionMove()) {
                mBoundTouchArea = null;
            }
            final float[] local = boundTouchArea.convertSceneCoordinatesToLocalCoordinates(x, y);
            return boundTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
        }
        final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            final ITouchArea touchArea = touchAreas.get(i);
            if (mTouchAreas.contains(touchArea) && touchArea.contains(x, y)) {
                final float[] local = touchArea.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                        mBoundTouchArea = touchArea;
                    }
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
