/*
 * Plays a short pop-up coin effect. The sprite loops its first frames while moving 100 units along
 * y in half a second, then stops updating and hides itself. It has no physics body and needs no
 * calls after construction.
 */
package mach.nha.mario.object.bonus;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class BonusCoin extends AnimatedSprite {

    public BonusCoin(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, vertexBufferObjectManager);

        // One cycle lasts 400 ms; the four zero entries give the remaining tiles no time.
        long[] pFrameDurations = {100, 100, 100, 100, 0, 0, 0, 0};
        animate(pFrameDurations);

        setCullingEnabled(true);// có vẽ sẽ khôn ám

        //register ịEntity
        registerEntityModifier(new MoveYModifier(0.5f, this.getY(), this.getY() + 100, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setIgnoreUpdate(true);
                pItem.setVisible(false);
            }
        }));

    }
}
