// Stand-in for the engine's ITextureRegion: an image of a given size in pixels.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
