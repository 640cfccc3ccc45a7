// Stand-in for the engine's ScaleModifier: moves the entity's scale from one value to another
// over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueEntityModifier {
    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pFromScale, pToScale, pEntityModifierListener);
    }

    @Override
    protected void setValue(final IEntity pItem, final float pValue) {
        pItem.setScale(pValue);
    }
}
