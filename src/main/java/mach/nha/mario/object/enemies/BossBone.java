/*
 * Defines a projectile sprite with no physics body that spins and slides left from the moment it
 * is built. A looping rotation turns it -10 degrees every 0.01 seconds. A repeating timer moves it
 * 10 pixels left every 0.03 seconds, about 333 pixels per second. Every frame calls the abstract
 * Collided so subclasses run their own hit test.
 */
package mach.nha.mario.object.enemies;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BossBone extends Sprite {

	private BoundCamera camera;

	public BossBone(float pX, float pY, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			BoundCamera camera) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
		this.camera = camera;
		this.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.01f, -10)));
		registerUpdateHandler(new TimerHandler(0.03f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				setX(getX() - 10);
			}
		}));
	}

	private boolean startedMovement=false;

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}

	public abstract void Collided();
	
}
