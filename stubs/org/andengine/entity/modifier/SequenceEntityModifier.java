// Stand-in for the engine's SequenceEntityModifier: runs its modifiers one after the other, the
// time left over by one going to the next, and finishes with the last.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mEntityModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
        super(0, null);
        // An empty list is accepted and finishes on the first update; AndEngine's
        // SequenceEntityModifier throws IllegalArgumentException when given no modifiers.
        mEntityModifiers = pEntityModifiers;
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        float secondsLeft = pSecondsElapsed;
        while (mCurrentIndex < mEntityModifiers.length) {
            final IEntityModifier entityModifier = mEntityModifiers[mCurrentIndex];
            secondsLeft -= entityModifier.onUpdate(secondsLeft, pItem);
            if (!entityModifier.isFinished()) {
                break;
            }
            mCurrentIndex++;
            if (secondsLeft <= 0) {
                break;
            }
        }
        if (mCurrentIndex >= mEntityModifiers.length) {
            finish(pItem);
        }
        return pSecondsElapsed - secondsLeft;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (final IEntityModifier entityModifier : mEntityModifiers) {
            entityModifier.reset();
        }
    }
}
