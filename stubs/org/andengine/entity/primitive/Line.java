// Stand-in for the engine's Line: a segment between two points given in the parent's local space.
// Its x, y are the first point; its box (for collidesWith) spans the two points.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
    private float mX2;
    private float mY2;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX1, pY1, 0, 0);
        mX2 = pX2;
        mY2 = pY2;
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        setPosition(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }

    @Override
    protected float[] convertLocalToParentCoordinates(final float pX, final float pY) {
        // Points pass through unchanged, so the line's scale and anchor are ignored; AndEngine's
        // Line goes through the usual entity transformation.
        return new float[] { pX, pY };
    }

    @Override
    protected float[] convertParentToLocalCoordinates(final float pX, final float pY) {
        return new float[] { pX, pY };
    }

    @Override
    protected float[] getLocalBounds() {
        return new float[] { Math.min(getX(), mX2), Math.min(getY(), mY2), Math.max(getX(), mX2), Math.max(getY(), mY2) };
    }
}
