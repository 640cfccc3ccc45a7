// Stand-in for the engine's LoopEntityModifier: runs its modifier again and again (resetting it
// between runs), forever or the given number of runs in all, then finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private static final int LOOP_FOREVER = -1;

    private final IEntityModifier mEntityModifier;
    private final int mLoopCount;
    private int mLoopsDone;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        this(pEntityModifier, LOOP_FOREVER, null);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
        this(pEntityModifier, pLoopCount, null);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount,
            final IEntityModifierListener pEntityModifierListener) {
        super(0, pEntityModifierListener);
        mEntityModifier = pEntityModifier;
        mLoopCount = pLoopCount;
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        float secondsLeft = pSecondsElapsed;
        while (secondsLeft > 0) {
            final float secondsUsed = mEntityModifier.onUpdate(secondsLeft, pItem);
            secondsLeft -= secondsUsed;
            if (!mEntityModifier.isFinished()) {
                break;
            }
            mLoopsDone++;
            if (mLoopCount != LOOP_FOREVER && mLoopsDone >= mLoopCount) {
                finish(pItem);
                break;
            }
            mEntityModifier.reset();
            if (secondsUsed <= 0) {
                break;
            }
        }
        return pSecondsElapsed - secondsLeft;
    }

    @Override
    public void reset() {
        super.reset();
        mLoopsDone = 0;
        mEntityModifier.reset();
    }
}
