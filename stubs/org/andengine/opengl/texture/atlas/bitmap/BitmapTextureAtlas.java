// Stand-in for the engine's BitmapTextureAtlas: keeps its size and a loaded flag. Regions are not
// packed into it; their sizes come from the image assets (BitmapTextureAtlasTextureRegionFactory).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth;
    private final int mHeight;
    private boolean mLoaded;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        // The texture manager and options are dropped here, while the engine's atlas keeps them
        // and loads through the manager.
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public void load() {
        mLoaded = true;
    }

    @Override
    public void unload() {
        mLoaded = false;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
}
