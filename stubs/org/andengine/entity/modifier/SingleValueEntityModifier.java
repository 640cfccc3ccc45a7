// Stand-in for the common part of the engine's alpha, move-y and scale modifiers: one value of the
// entity goes from a start to an end value over the duration, set first when the modifier starts.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueEntityModifier extends EntityModifier {
    private final float mFromValue;
    private final float mToValue;

    protected SingleValueEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onStarted(final IEntity pItem) {
        onSetValue(pItem, 0);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
        setValue(pItem, mFromValue + (mToValue - mFromValue) * pPercentageDone);
    }

    protected abstract void setValue(IEntity pItem, float pValue);
}
