// Stand-in for the engine's TiledSprite: a sprite showing one tile of a tiled texture region; its
// size is that of one tile. A plain region counts as a single tile.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private final int mTileCount;
    private int mCurrentTileIndex;

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, (ITextureRegion) pTiledTextureRegion, pVertexBufferObjectManager);
    }

    protected TiledSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        mTileCount = pTextureRegion instanceof ITiledTextureRegion ? ((ITiledTextureRegion) pTextureRegion).getTileCount() : 1;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    /**
     * In this stub the index is only stored, while AndEngine also updates the texture coordinates
     * so the sprite shows that tile.
     */
    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }

    public int getTileCount() {
        return mTileCount;
    }
}
