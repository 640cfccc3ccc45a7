// Stand-in for the engine's Color: an RGBA colour with components from 0 to 1, and the named
// colours the project uses. Nothing is drawn, so nothing reads the components.
package org.andengine.util.adt.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color GREEN = new Color(0, 1, 0);
    public static final Color YELLOW = new Color(1, 1, 0);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    /**
     * No alpha is kept here, while the engine's three-argument Color sets alpha to 1.
     */
    public Color(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
