// Stand-in for the engine's PhysicsConnector: after each physics step it puts its entity at the
// body's position (metres times PIXEL_TO_METER_RATIO_DEFAULT) and, when asked, turns it to the
// body's angle in degrees. Subclasses override onUpdate; Player's anonymous subclass calls its
// enclosing Player's members without qualifier, so this class declares no other inheritable member.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

public class PhysicsConnector {
    private final IEntity mEntity;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IEntity pEntity, final Body pBody) {
        this(pEntity, pBody, true, true);
    }

    public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation) {
        mEntity = pEntity;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    /**
     * Box2D angles turn counter-clockwise, entity rotations clockwise.
     */
    public void onUpdate(final float pSecondsElapsed) {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            mEntity.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT,
                    position.y * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (mUpdateRotation) {
            mEntity.setRotation(-mBody.getAngle() * MathUtils.radiansToDegrees);
        }
    }
}
