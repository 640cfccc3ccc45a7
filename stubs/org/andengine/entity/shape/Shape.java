// Stand-in for the engine's Shape: an entity that would be drawn. Nothing is drawn here, so
// preDraw does nothing and culling is only kept; collidesWith tells whether the boxes of two
// entities overlap in scene coordinates.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public abstract class Shape extends Entity {
    private boolean mCullingEnabled;

    protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public boolean collidesWith(final IEntity pOtherEntity) {
        final float[] bounds = getSceneBounds();
        final float[] otherBounds = pOtherEntity.getSceneBounds();
        return bounds[0] < otherBounds[2] && otherBounds[0] < bounds[2]
                && bounds[1] < otherBounds[3] && otherBounds[1] < bounds[3];
    }

    public void setCullingEnabled(final boolean pCullingEnabled) {
        mCullingEnabled = pCullingEnabled;
    }

    /**
     * Empty in this stub, while AndEngine turns on blending here with the shape's blend function
     * when blending is enabled.
     */
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }
}
