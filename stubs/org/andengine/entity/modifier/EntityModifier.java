// Stand-in for the engine's EntityModifier: the common base of the entity modifiers. On its first
// update it starts (onStarted, then the listener); by default it runs for its duration, handing
// the finished fraction to onSetValue, and then finishes (listener). Sequence and loop modifiers
// replace the stepping.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private final IEntityModifierListener mEntityModifierListener;
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;

    protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        mDuration = pDuration;
        mEntityModifierListener = pEntityModifierListener;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onStarted(pItem);
            if (mEntityModifierListener != null) {
                mEntityModifierListener.onModifierStarted(this, pItem);
            }
        }
        return onStep(pSecondsElapsed, pItem);
    }

    /** Runs the modifier for up to the given seconds; returns the seconds used. */
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        final float secondsLeft = mDuration - mSecondsElapsed;
        if (pSecondsElapsed < secondsLeft) {
            mSecondsElapsed += pSecondsElapsed;
            onSetValue(pItem, mSecondsElapsed / mDuration);
            return pSecondsElapsed;
        }
        mSecondsElapsed = mDuration;
        onSetValue(pItem, 1);
        finish(pItem);
        return Math.max(secondsLeft, 0);
    }

    protected void onStarted(final IEntity pItem) {
    }

    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
    }

    protected void finish(final IEntity pItem) {
        mFinished = true;
        if (mEntityModifierListener != null) {
            mEntityModifierListener.onModifierFinished(this, pItem);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }
}
