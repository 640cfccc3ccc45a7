/*
 * Enemy that stays in place and hops on a timer. startMovement runs a 4-frame animation and every
 * 3 s gives the body a vertical velocity of 15, enlarges it and shows tile 4, restoring after 1.15
 * s. A hit costs one life and ends in EnemyBase's freeze-and-fade.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Frog extends EnemyBase {

	public Frog(float pX, float pY, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, vbom, life, physicsWorld, bodyType, fixtureDef, camera);
	
	}
	
	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		// Undoes a hop pose caught mid-jump; clearing the repeating hop timer must come before
		// FinishCollided, or that method's fade timer would be cleared too.
		setScale(1);
		clearUpdateHandlers();
		FinishCollided();
	}
	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
	
		float ratio = 3.5f;
		// Half extents in Box2D meters at 32 px per meter. For a 64 px sprite width = height = 1,
		// giving vertices (0.8,-0.7), (0.8,0.35), (0,0.7), (-0.7,0.35), (-0.7,-0.7), listed
		// counter-clockwise.
		float width = 0.5f * getWidth() / 32.0f, height =  0.5f * getHeight() / 32.0f;
		float top_y = ratio * height / 5.0f, bottom_y = -ratio * height /5.0f;
		float left_x = -ratio * width / 5.0f, right_x = 4.0f * width / 5.0f;
		
		Vector2[] points = new Vector2[5];
		
		points[0] = new Vector2(right_x, bottom_y);		points[1] = new Vector2(right_x, 2.5f * top_y / 5.f);	
		points[2] = new Vector2(0, top_y);						 	
		points[3] = new Vector2(left_x, 2.5f * top_y / 5.f);	points [4] = new Vector2(left_x, bottom_y);
				
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, points, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public void startMovement() {
		registerUpdateHandler(new TimerHandler(3f, true, new ITimerCallback() {					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Only the hop is skipped once dead; the pose change below still runs.
						if (!isDead())
							body.setLinearVelocity(new Vector2(0, 15));			
						stopAnimation();
						setScale(1.2f);
						setCurrentTileIndex(4);
						registerUpdateHandler(new TimerHandler(1.15f, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								if (!isDead()){
									setScale(1.0f);
									animate(new long[]{200, 200, 200, 200} );	
								}
							}
						}));
					}
				}));
				animate(new long[]{200, 200, 200, 200} );	
	}

}
