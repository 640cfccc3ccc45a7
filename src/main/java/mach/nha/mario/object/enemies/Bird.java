/*
 * Defines a flying enemy on a static circular body that patrols horizontally between its spawn x
 * and a point a quarter of the camera width to its left. startMovement picks a random speed, and
 * an update handler flips the velocity's sign at either end. A collision takes a life and makes
 * the body dynamic so it drops.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import mach.nha.mario.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Bird extends EnemyBase{

	public Bird(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLifes,
			PhysicsWorld physicsWorld, BodyType pBodyType,
			FixtureDef pFixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, pVertexBufferObjectManager, pLifes,
				physicsWorld, pBodyType, pFixtureDef, camera);
		// The spawn x is the right end of the patrol.
		x_init=pX;
	}
	private float x_init;

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		body.setType(BodyType.DynamicBody);
		FinishCollided();
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), 4*(getWidth()/2)/5,
				BodyType.StaticBody,fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	public boolean started=false;
	@Override
	public void startMovement() {
		started=true;
		// Speed lies in (-7, -5]; a negative value moves left.
		float speed = -(5+ 2*new Random().nextFloat());
		body.setLinearVelocity(new Vector2(speed, 0));
		animate(new long[] { 120, 120, 120 });

		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// fly back and forth between the start and a quarter screen to the left
				if(getX()<=x_init-ResourcesManager.getInstance().camera.getWidth()/4)
				body.setLinearVelocity(new Vector2(-speed, 0));
				// At or right of x_init the bird heads left again; with an 800-pixel camera and
				// x_init 1000, it turns back right at x 800 or less. Both checks run every frame,
				// so at either end the velocity is reset each frame until the bird moves clear.
				if(!(getX() < x_init))
				body.setLinearVelocity(new Vector2(speed, 0));
			}
		});
	}
}
