/*
 * Animated block sprite that loops an idle animation until it is hit, then bounces and freezes on
 * its last tile. Subclasses supply Collided, which runs on every managed update after the engine's
 * own update, so their collision check happens once per frame.
 */
package mach.nha.mario.object;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class BonusBlock extends AnimatedSprite {

	public String type;

	public BonusBlock(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// There are six frames: four at 110 ms, a 2000 ms hold on frame 4, and frame 5 at 0 ms, so
		// one loop adds up to 2440 ms.
		long[] pFrameDuration = { 110, 110, 110, 110, 2000, 0 };
		setCullingEnabled(true);
		animate(pFrameDuration);
		
	}
	
	/**
	 * Moves Y by +30 and back over 0.2 s.
	 */
	public void afterCollision() {
		final float y = getY();
		// The listener is attached to the return move, so the animation stops and tile 5 is shown
		// halfway through the bounce. Once the return ends, the entity ignores updates, which also
		// stops onManagedUpdate and with it Collided.
		registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, y, y + 30), new MoveYModifier(0.1f, y + 30, y, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				stopAnimation();
				setCurrentTileIndex(5);
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				arg1.setIgnoreUpdate(true);
			}
		})));
	}

	public abstract void Collided();

	@Override
	protected  void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}

}
