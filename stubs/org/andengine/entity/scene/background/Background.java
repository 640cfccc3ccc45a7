// Stand-in for the engine's Background: what a scene would be cleared with; only kept.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
    private Color mColor;

    protected Background() {
    }

    public Background(final Color pColor) {
        mColor = pColor;
    }
}
