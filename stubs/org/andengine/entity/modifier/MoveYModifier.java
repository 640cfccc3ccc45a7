// Stand-in for the engine's MoveYModifier: moves the entity's y from one value to another over
// its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueEntityModifier {
    public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
        this(pDuration, pFromY, pToY, null);
    }

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pFromY, pToY, pEntityModifierListener);
    }

    @Override
    protected void setValue(final IEntity pItem, final float pValue) {
        pItem.setY(pValue);
    }
}
