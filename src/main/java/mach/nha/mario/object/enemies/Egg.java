/*
 * Defines an enemy on a circular static body that breaks as soon as its vertical speed is zero. A
 * one-shot 0.1-second timer arms the check. After that, each frame a living egg with zero vertical
 * speed takes a life and finishes its collision. A direct hit does the same, and startMovement
 * does nothing.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Egg extends EnemyBase {

	public Egg(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLifes,
			PhysicsWorld physicsWorld, BodyType pBodyType,
			FixtureDef pFixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, pVertexBufferObjectManager, pLifes,
				physicsWorld, pBodyType, pFixtureDef, camera);
		setScale(0.75f);
		// The delay keeps the egg from breaking at once, while its speed is still zero at spawn.
		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				canKill=true;
			}
		}));
	}
	
	private boolean canKill=false;

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		FinishCollided();
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		// Radius is 4/5 of half the width, e.g. 20 pixels for a 50-pixel sprite.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), 4*(getWidth()/2)/5,
				BodyType.StaticBody,fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// the egg breaks once, as soon as it stops falling
		if(canKill&&!isDead()&&body.getLinearVelocity().y==0)
		{
			decreaseLife(1);
			FinishCollided();
		}
	}

	@Override
	public void startMovement() {
	}

}
