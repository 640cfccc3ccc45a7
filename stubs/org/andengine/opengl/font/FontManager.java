// Stand-in for the engine's FontManager: nothing is managed, it is only the object fonts are
// created with.
package org.andengine.opengl.font;

public class FontManager {
}
