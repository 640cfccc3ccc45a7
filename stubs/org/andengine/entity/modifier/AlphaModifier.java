// Stand-in for the engine's AlphaModifier: moves the entity's alpha from one value to another
// over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueEntityModifier {
    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        this(pDuration, pFromAlpha, pToAlpha, null);
    }

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pFromAlpha, pToAlpha, pEntityModifierListener);
    }

    @Override
    protected void setValue(final IEntity pItem, final float pValue) {
        pItem.setAlpha(pValue);
    }
}
