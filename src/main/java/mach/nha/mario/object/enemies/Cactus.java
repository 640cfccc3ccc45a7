/*
 * Defines an enemy that periodically rises 98 pixels, waits and sinks back, moved by entity
 * modifiers. Its circular static body is connected without position or rotation updates, so each
 * frame copies the sprite's Y into the body instead. startMovement runs a repeating timer that
 * rebuilds the move sequence. A collision takes a life, deactivates the body and fades the sprite
 * out.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Cactus extends EnemyBase {

	public Cactus(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLifes,
			PhysicsWorld physicsWorld, BodyType pBodyType,
			FixtureDef pFixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, pVertexBufferObjectManager, pLifes,
				physicsWorld, pBodyType, pFixtureDef, camera);
		setScale(0.9f);
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		stopAnimation(0);
		// An inactive body no longer collides, so the cactus cannot be hit again while fading.
		body.setActive(false);
		clearEntityModifiers();
		// Removing the update handlers also stops the rise timer.
		clearUpdateHandlers();
		// Fades from opaque to invisible over 0.2 seconds.
		this.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		// Radius is 3/10 of the width, e.g. 30 pixels for a 100-pixel sprite.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), (3*getWidth()/10),
				BodyType.StaticBody,fixtureDef);

		// The two false flags keep the body from moving or rotating the sprite.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, false, false));
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);	
		// Pixels divided by 32 give meters; X stays where the body was created.
		body.setTransform(new Vector2(body.getPosition().x, getY()/32), 0);
	}

	private SequenceEntityModifier moveY=null;
	private TimerHandler timer=null;
	@Override
	public void startMovement() {
		this.animate(210);
		// The first run comes after 1.5 seconds, and setTimerSeconds(8) then spaces later runs 8
		// seconds apart. Each 4-second sequence (1 s rise, 2 s wait, 1 s back) leaves 4 seconds
		// idle.
		timer=new TimerHandler(1.5f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// rise, wait, sink back; repeat every 8 seconds
				clearEntityModifiers();
				// Both ends of the move use the Y at the time the timer fires.
				IEntityModifier[] arrModifier={
						new MoveYModifier(1, getY(), getY()+98),
						new DelayModifier(2),
						new MoveYModifier(1, getY()+98, getY())};
				moveY=new SequenceEntityModifier(arrModifier);
				registerEntityModifier(moveY);
				timer.setTimerSeconds(8);
			}
		});
		registerUpdateHandler(timer);
	}
	
}
