// Stand-in for the engine's ITexture: a texture with a size that can be loaded and unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();

    int getWidth();

    int getHeight();
}
