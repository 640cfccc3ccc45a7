/*
 * Defines a hanging sprite with no physics body that starts swinging once it comes near the
 * camera. It runs the subclass's Collided hit test every frame.
 */
package mach.nha.mario.object.enemies;

import android.util.Log;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Chain extends Sprite {

	private BoundCamera camera;

	public Chain(float pX, float pY, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			BoundCamera camera) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
		this.camera = camera;
		// Moves the sprite's Y by half its height from pY.
		this.setY(pY-this.getHeight()/2);
	}

	private boolean startedMovement=false;

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// start swinging once the chain comes near the camera
		if (!startedMovement && getX() - camera.getCenterX() < 704) {
			// The flag makes the setup run once, when the sprite's x is less than 704 pixels right
			// of the camera center.
			startedMovement=true;
			setRotationCenterY(1);
			Random rdm = new Random();
			int sign=1;
			Log.e("vv", ""+rdm.nextInt(2));
			if(rdm.nextInt(2)==1)
				sign=-1;
			// Each loop turns by the current rotation plus 12 to 19 degrees, in a random
			// direction, every 0.2 seconds; from rotation 0 with 15 degrees that is 75 degrees per
			// second.
			this.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.2f, getRotation()+(12+rdm.nextInt(8))*sign)));
		}
		Collided();
	}

	public abstract void Collided();
	

}
