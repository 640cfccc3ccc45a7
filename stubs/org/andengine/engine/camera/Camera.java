// Stand-in for the engine's Camera: the part of the scene that is shown, as a centre and a size.
// Its update centres it on the chase entity (if any) and then updates its HUD (if any).
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private final float mWidth;
    private final float mHeight;
    private float mCenterX;
    private float mCenterY;
    private HUD mHUD;
    private IEntity mChaseEntity;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        mCenterX = pX + 0.5f * pWidth;
        mCenterY = pY + 0.5f * pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getXMin() {
        return mCenterX - 0.5f * mWidth;
    }

    public float getYMin() {
        return mCenterY - 0.5f * mHeight;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(final HUD pHUD) {
        // The engine's setHUD also hands this camera to the HUD; this stub's HUD keeps no camera.
        mHUD = pHUD;
    }

    public void setChaseEntity(final IEntity pChaseEntity) {
        mChaseEntity = pChaseEntity;
    }

    public void onUpdate(final float pSecondsElapsed) {
        if (mChaseEntity != null) {
            final float[] center = mChaseEntity.convertLocalCoordinatesToSceneCoordinates(
                    0.5f * mChaseEntity.getWidth(), 0.5f * mChaseEntity.getHeight());
            setCenter(center[0], center[1]);
        }
        if (mHUD != null) {
            mHUD.onUpdate(pSecondsElapsed);
        }
    }
}
