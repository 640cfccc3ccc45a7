// Stand-in for the engine's GLState: the drawing state handed to preDraw. Nothing is drawn, so
// enabling dithering has no effect.
package org.andengine.opengl.util;

public class GLState {
    public void enableDither() {
    }
}
