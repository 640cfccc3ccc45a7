// Stand-in for the engine's AnimatedSprite: a tiled sprite that plays an animation on its update
// ticks. An animation has one duration in milliseconds per frame; frame i shows tile
// firstTile + i (firstTile 0 unless given), and a frame of duration 0 is skipped. It plays once,
// forever, or once plus loopCount more times. The listener hears the start, each frame change
// (old and new frame index within the animation), the end of each pass that is followed by
// another (remaining and initial loop count, -1 meaning forever) and the end of the animation.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private static final int LOOP_FOREVER = -1;

    private long[] mFrameDurations;
    private int mFirstTileIndex;
    private int mFrameIndex;
    private float mFrameSecondsElapsed;
    private int mInitialLoopCount;
    private int mRemainingLoopCount;
    private IAnimationListener mAnimationListener;
    private boolean mAnimationRunning;
    private int mAnimationNumber;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(final long pFrameDurationEach) {
        animate(pFrameDurationEach, true, null);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        final long[] frameDurations = new long[getTileCount()];
        Arrays.fill(frameDurations, pFrameDurationEach);
        animate(frameDurations, pLoop, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations) {
        animate(pFrameDurations, true, null);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop) {
        animate(pFrameDurations, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final IAnimationListener pAnimationListener) {
        animate(pFrameDurations, true, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
        runAnimation(pFrameDurations, 0, pLoop ? LOOP_FOREVER : 0, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
        runAnimation(pFrameDurations, 0, pLoopCount, pAnimationListener);
    }

    /**
     * pLastTileIndex is ignored in this stub, so the frame count is the length of pFrameDurations
     * alone, while AndEngine takes the frames from the tile range pFirstTileIndex to
     * pLastTileIndex.
     */
    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop,
            final IAnimationListener pAnimationListener) {
        runAnimation(pFrameDurations, pFirstTileIndex, pLoop ? LOOP_FOREVER : 0, pAnimationListener);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    public void stopAnimation(final int pTileIndex) {
        mAnimationRunning = false;
        setCurrentTileIndex(pTileIndex);
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    private void runAnimation(final long[] pFrameDurations, final int pFirstTileIndex, final int pLoopCount,
            final IAnimationListener pAnimationListener) {
        mAnimationNumber++;
        mFrameDurations = pFrameDurations;
        mFirstTileIndex = pFirstTileIndex;
        mInitialLoopCount = pLoopCount;
        mRemainingLoopCount = pLoopCount;
        mAnimationListener = pAnimationListener;
        mFrameSecondsElapsed = 0;
        mFrameIndex = nextShownFrame(0);
        mAnimationRunning = mFrameIndex >= 0;
        if (!mAnimationRunning) {
            return;
        }
        setCurrentTileIndex(mFirstTileIndex + mFrameIndex);
        if (pAnimationListener != null) {
            pAnimationListener.onAnimationStarted(this, pLoopCount);
        }
    }

    /** The first frame from the given index on with a non-zero duration, or -1. */
    private int nextShownFrame(final int pFrameIndex) {
        for (int i = pFrameIndex; i < mFrameDurations.length; i++) {
            if (mFrameDurations[i] > 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mAnimationRunning) {
            onAnimationUpdate(pSecondsElapsed);
        }
    }

    private void onAnimationUpdate(final float pSecondsElapsed) {
        final int animationNumber = mAnimationNumber;
        final IAnimationListener animationListener = mAnimationListener;
        mFrameSecondsElapsed += pSecondsElapsed;
        while (mAnimationRunning && animationNumber == mAnimationNumber) {
            final float frameSeconds = mFrameDurations[mFrameIndex] / 1000f;
            if (mFrameSecondsElapsed < frameSeconds) {
                return;
            }
            mFrameSecondsElapsed -= frameSeconds;
            int nextFrameIndex = nextShownFrame(mFrameIndex + 1);
            if (nextFrameIndex < 0) {
                if (mRemainingLoopCount == 0) {
                    mAnimationRunning = false;
                    if (animationListener != null) {
                        animationListener.onAnimationFinished(this);
                    }
                    return;
                }
                if (mRemainingLoopCount > 0) {
                    mRemainingLoopCount--;
                }
                if (animationListener != null) {
                    animationListener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
                    if (!mAnimationRunning || animationNumber != mAnimationNumber) {
                        return;
                    }
                }
                nextFrameIndex = nextShownFrame(0);
            }
            final int oldFrameIndex = mFrameIndex;
            mFrameIndex = nextFrameIndex;
            setCurrentTileIndex(mFirstTileIndex + nextFrameIndex);
            if (animationListener != null && oldFrameIndex != nextFrameIndex) {
                animationListener.onAnimationFrameChanged(this, oldFrameIndex, nextFrameIndex);
            }
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
