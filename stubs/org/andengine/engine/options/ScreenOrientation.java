// Stand-in for the engine's ScreenOrientation: the orientation named in the engine options (the
// manifest fixes the real one).
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * Only LANDSCAPE_FIXED; the engine's enum also has the sensor and portrait values.
     */
    LANDSCAPE_FIXED
}
