// Stand-in for the engine's RectangularShape: a shape with a width and a height.
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
    protected RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }
}
