/*
 * Defines a flying enemy that bobs 200 pixels along Y and back forever, moved by entity modifiers
 * rather than physics. Each frame the circular body is placed at the sprite's position in meters
 * (pixels / 32), so collisions match what is drawn. A collision stops the modifiers, takes a life
 * and makes the body dynamic so it falls.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BirdVertical extends EnemyBase{

	public BirdVertical(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLifes,
			PhysicsWorld physicsWorld, BodyType pBodyType,
			FixtureDef pFixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, pVertexBufferObjectManager, pLifes,
				physicsWorld, pBodyType, pFixtureDef, camera);
		x_init=pX;
	}
	private float x_init;

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		// Stops the bobbing loop so it cannot keep moving the sprite after the hit.
		clearEntityModifiers();
		decreaseLife(1);
		// Aligns the body's Y with the sprite before physics takes over.
		body.setTransform(body.getPosition().x,     getY()/32, 0);
		body.setType(BodyType.DynamicBody);
		FinishCollided();
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), 4*(getWidth()/2)/5,
				BodyType.StaticBody,fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// keep the body on the sprite moved by the entity modifiers
		body.setTransform(getX()/32, getY()/32, 0);
	}
	
	public boolean started=false;
	@Override
	public void startMovement() {
		started=true;
		animate(new long[] { 120, 120, 120 });
		IEntityModifier[] arrModifier=new IEntityModifier[2];
		
		// Each leg lasts 1.8 seconds, so one full bob takes 3.6 seconds; both legs use the Y at
		// the moment startMovement runs.
		arrModifier[0]=new MoveYModifier(1.8f, getY(), getY()+200);
		arrModifier[1]=new MoveYModifier(1.8f, getY()+200, getY());
		// Looping the sequence repeats the bob with no end.
		registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(arrModifier)));
	}
}
