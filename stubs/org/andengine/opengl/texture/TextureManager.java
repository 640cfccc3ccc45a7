// Stand-in for the engine's TextureManager: nothing is uploaded to a GPU, so it is only the
// object that textures and atlases are created with.
package org.andengine.opengl.texture;

public class TextureManager {
}
