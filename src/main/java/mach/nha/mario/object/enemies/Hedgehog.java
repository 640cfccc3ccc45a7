/*
 * Walking enemy: once activated it moves left at 4 m/s with a five-entry frame animation. A hit
 * costs one life and starts EnemyBase's freeze-and-fade without clearing other update handlers.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Hedgehog extends EnemyBase {

	public Hedgehog(float pX, float pY, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, vbom, life, physicsWorld, bodyType, fixtureDef, camera);
	
	}
	
	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		FinishCollided();
	}
	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {	
		float ratio = 3.5f;
		float width = 0.5f * getWidth() / 32.0f, height =  0.5f * getHeight() / 32.0f;
		float top_y = ratio * height / 5.0f, bottom_y = -ratio * height /5.0f;
		// Same pentagon as Frog's except the left edge at -4.5/5 of the half width, so a 64 px
		// sprite spans x from -0.9 to 0.8 m.
		float left_x = -4.5f * width / 5.0f, right_x = 4.0f * width / 5.0f;
		
		Vector2[] points = new Vector2[5];
		
		points[0] = new Vector2(right_x, bottom_y);		points[1] = new Vector2(right_x, 2.5f * top_y / 5.f);	
		points[2] = new Vector2(0, top_y);						 	
		points[3] = new Vector2(left_x, 2.5f * top_y / 5.f);	points [4] = new Vector2(left_x, bottom_y);
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, points, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	@Override
	public void startMovement() {
		// Velocity is set once; EnemyBase switches the body to the constructor's body type just
		// before this call, and that type decides whether the body keeps moving.
		body.setLinearVelocity(new Vector2(-4f, 0));
		animate(new long[] {80, 80, 80, 80, 0});
		
	}

}
