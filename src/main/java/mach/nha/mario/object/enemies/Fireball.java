/*
 * Physics-free hazard that waits until it is within 704 px of the camera center, then animates at
 * 100 ms per frame and loops a vertical sweep forever. It calls the abstract Collided every frame
 * so subclasses can test contact.
 */
package mach.nha.mario.object.enemies;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class Fireball extends AnimatedSprite {
	
	private boolean startedMovement = false;
	private BoundCamera camera;
	public Fireball(float pX, float pY,
			ITiledTextureRegion tileTextureRegion,
			VertexBufferObjectManager vbom, BoundCamera camera) {
		super(pX, pY, tileTextureRegion, vbom);
		this.camera = camera;
		// The start sits 150 px from pY on the y axis, and the loop sweeps 650 px from there and
		// back.
		setY(pY - 150f);
	}
	
	public abstract void Collided();
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!startedMovement && getX() - camera.getCenterX() < 11 * 64){
			animate(100);
			startedMovement = true;
			// getY() is read once here, so each cycle moves 650 px out over 1.3 s at 180°
			// rotation, resets rotation, returns over 1.3 s and pauses 1 s, 3.6 s in all.
			registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(new IEntityModifier[]{
								new MoveYModifier(1.3f, getY(), getY() + 650, new IEntityModifier.IEntityModifierListener(){			
									@Override
									public void onModifierStarted(IModifier pModifier, IEntity pItem) {
										setRotation(180f);
									}
									
									@Override
									public void onModifierFinished(IModifier pModifier, IEntity pItem) {
										setRotation(0f);
								}}), new MoveYModifier(1.3f, getY() + 650, getY()), new DelayModifier(1f)
							})));
		}
		Collided();
	}
}
