// Stand-in for the engine's RotationByModifier: turns the entity by an angle over its duration,
// starting from the rotation it has when the modifier starts (again on every loop).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
    private final float mAngle;
    private float mFromRotation;

    public RotationByModifier(final float pDuration, final float pAngle) {
        super(pDuration, null);
        mAngle = pAngle;
    }

    @Override
    protected void onStarted(final IEntity pItem) {
        mFromRotation = pItem.getRotation();
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
        // Sets an absolute value from the start rotation; AndEngine's RotationByModifier adds each
        // step's share of the angle to the current rotation.
        pItem.setRotation(mFromRotation + mAngle * pPercentageDone);
    }
}
