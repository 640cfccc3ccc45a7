// Stand-in for the engine's Font: no glyphs are rendered, so a font only has a loaded flag.
package org.andengine.opengl.font;

public class Font {
    private boolean mLoaded;

    Font() {
    }

    public void load() {
        mLoaded = true;
    }
}
