/*
 * Hidden puff sprite. On show it appears 10 units along Y from the given point, moves 25 units
 * back along Y over 0.4 s, and plays its frames once at 100 ms each. When the animation ends it
 * hides itself.
 */
package mach.nha.mario.object;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Fog extends AnimatedSprite {

	public Fog(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setVisible(false);
	}

	public void show(float x, float y) {
		// Each call makes the sprite visible again and restarts both the move and the animation.
		setVisible(true);
		setPosition(x, y + 10);
		registerEntityModifier(new MoveYModifier(0.4f, getY(), getY() - 25));
		animate(100, false, new IAnimationListener() {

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
				// Hiding the sprite leaves it at its moved position until the next show call.
				setVisible(false);
			}
		});
	}

}
