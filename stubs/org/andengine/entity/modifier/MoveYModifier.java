// Stand-in for the engine's MoveYModifier: moves the entity's y from one value to another over
// its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
    private final float mFromY;
    private final float mToY;

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
        this(pDuration, pFromY, pToY, null);
    }

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener);
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onStarted(final IEntity pItem) {
        pItem.setY(mFromY);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
        pItem.setY(mFromY + (mToY - mFromY) * pPercentageDone);
    }
}
