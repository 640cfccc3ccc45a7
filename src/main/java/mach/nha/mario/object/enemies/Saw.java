/*
 * Spinning hazard whose circular body neither moves nor rotates the sprite. Once activated the
 * sprite turns on its own, and its collision handling leaves life untouched.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Saw extends EnemyBase {

	public Saw(float pX, float pY, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, vbom, life, physicsWorld, bodyType, fixtureDef, camera);
		
	}
	
	@Override
	public void ManageCollision() {
		super.ManageCollision();
	}
	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		// The radius is 0.4 of the sprite width, e.g. 25.6 px for a 64 px sprite, placed at the
		// sprite's own x and y.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), 4 * getWidth() / 10.0f, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, false, false));
	}
	
	@Override
	public void startMovement() {	
		// 20° every 0.1 s, looped without end, is 200° per second.
		registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.1f, 20f)));
	}

}
