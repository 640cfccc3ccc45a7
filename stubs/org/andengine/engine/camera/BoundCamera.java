// Stand-in for the engine's BoundCamera: a camera that, while its bounds are enabled, keeps the
// shown part inside them when centred (centring on the bounds when they are smaller than the
// camera).
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private float mBoundsXMin;
    private float mBoundsYMin;
    private float mBoundsXMax;
    private float mBoundsYMax;
    private boolean mBoundsEnabled;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
        mBoundsXMin = pBoundsXMin;
        mBoundsYMin = pBoundsYMin;
        mBoundsXMax = pBoundsXMax;
        mBoundsYMax = pBoundsYMax;
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    public float getBoundsXMin() {
        return mBoundsXMin;
    }

    public float getBoundsXMax() {
        return mBoundsXMax;
    }

    public float getBoundsYMax() {
        return mBoundsYMax;
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        if (mBoundsEnabled) {
            super.setCenter(clamp(pCenterX, mBoundsXMin, mBoundsXMax, getWidth()), clamp(pCenterY, mBoundsYMin, mBoundsYMax, getHeight()));
        } else {
            super.setCenter(pCenterX, pCenterY);
        }
    }

    private static float clamp(final float pCenter, final float pMin, final float pMax, final float pSize) {
        if (pMax - pMin < pSize) {
            return 0.5f * (pMin + pMax);
        }
        return Math.max(pMin + 0.5f * pSize, Math.min(pMax - 0.5f * pSize, pCenter));
    }
}
