// Stand-in for the engine's ITiledTextureRegion: an image split into equal frames. Its own width
// and height are those of one frame.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    ITextureRegion getTextureRegion(int pTileIndex);

    int getTileCount();
}
