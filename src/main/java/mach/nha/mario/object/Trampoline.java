/*
 * Trampoline sprite shifted along Y by half its height at construction. Subclasses supply
 * Collided, which runs every managed update. start plays a press animation once (frame 0 at 0 ms,
 * frame 1 for 50 ms, frame 2 for 200 ms). When it ends, the sprite resets to frame 0 and, if the
 * player still overlaps it, sets the player's velocity to (0, 25).
 */
package mach.nha.mario.object;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Trampoline extends AnimatedSprite {

	
	public Trampoline(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setY(getY() + getHeight()/2);

	}

	public abstract void Collided();
	
	@Override
	protected  void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}

	public void start(final Player player) {
		long pFrameDuration[] = new long[3];
		pFrameDuration[1] = 50;
		pFrameDuration[2] = 200;
		animate(pFrameDuration, false, new IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite arg0, int arg1) {
				
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1,
					int arg2) {
				
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1,
					int arg2) {
				
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite arg0) {
				setCurrentTileIndex(0);
				if (player.collidesWith(Trampoline.this)) {
					// Only a player still overlapping after about 250 ms is launched, with
					// horizontal speed set to 0. A player who has already left keeps their current
					// velocity.
					player.getBody().setLinearVelocity(0, 25);
				}
			}
		});
	}
	
}
