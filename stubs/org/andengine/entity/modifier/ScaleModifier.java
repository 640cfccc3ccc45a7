// Stand-in for the engine's ScaleModifier: moves the entity's scale from one value to another
// over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onStarted(final IEntity pItem) {
        pItem.setScale(mFromScale);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
        pItem.setScale(mFromScale + (mToScale - mFromScale) * pPercentageDone);
    }
}
