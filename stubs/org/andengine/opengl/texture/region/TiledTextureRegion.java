// Stand-in for the engine's TiledTextureRegion: its frames in row-major order, all of one size,
// which is also the size of the tiled region itself.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITextureRegion[] mTextureRegions;

    public TiledTextureRegion(final ITextureRegion... pTextureRegions) {
        mTextureRegions = pTextureRegions;
    }

    @Override
    public ITextureRegion getTextureRegion(final int pTileIndex) {
        return mTextureRegions[pTileIndex];
    }

    @Override
    public int getTileCount() {
        return mTextureRegions.length;
    }

    /**
     * Always frame 0's width here, while the engine's tiled region reports the size of its current
     * tile.
     */
    @Override
    public float getWidth() {
        return mTextureRegions[0].getWidth();
    }

    @Override
    public float getHeight() {
        return mTextureRegions[0].getHeight();
    }
}
