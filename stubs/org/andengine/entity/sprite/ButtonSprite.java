// Stand-in for the engine's ButtonSprite: a tiled sprite showing tile 1 while pressed (from the
// touch down, and while a move stays inside it) and tile 0 otherwise. It takes every touch
// (onAreaTouched returns true).
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        final boolean down;
        if (pSceneTouchEvent.isActionDown()) {
            down = true;
        } else if (pSceneTouchEvent.isActionMove()) {
            down = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= getHeight();
        } else {
            down = false;
        }
        setCurrentTileIndex(down && getTileCount() > 1 ? 1 : 0);
        return true;
    }
}
