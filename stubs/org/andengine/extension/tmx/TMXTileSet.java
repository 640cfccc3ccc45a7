// Stand-in for the engine's TMXTileSet: a tileset of a map and its texture. No tiles are drawn, so
// the texture is an atlas without size that is only loaded and unloaded.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.ITexture;

public class TMXTileSet {
    private final ITexture mTexture;

    TMXTileSet(final ITexture pTexture) {
        mTexture = pTexture;
    }

    public ITexture getTexture() {
        return mTexture;
    }
}
