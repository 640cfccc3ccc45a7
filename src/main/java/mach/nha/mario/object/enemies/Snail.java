/*
 * Defines an enemy that is stomped in two stages, driven by its life count. When ManageCollision
 * brings life to 1, it saves the horizontal speed, stops sideways motion and animation, and shows
 * the last tile; a 4-second timer then adds one life back and calls startMovement, unless the
 * enemy is dead by then. At life 0 or below, the body turns kinematic and moves along negative y,
 * and 3 seconds later it is deactivated, hidden and stops updating.
 */
package mach.nha.mario.object.enemies;

import android.util.Log;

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

public abstract class Snail extends EnemyBase {
	/**
	 * Horizontal speed that startMovement applies; it is overwritten with the current speed on the
	 * first stomp, so motion resumes in the same direction.
	 */
	private float velocityX = -5;
	
	public Snail(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			int pLife, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pLife, world, bodyType, fixtureDef, camera);
	}

	@Override
	public void ManageCollision() {		
		super.ManageCollision();
		decreaseLife(1);
		if (life == 1) {
			/**
			 * After tramp on first time, suspend movement and change the image of enemy 
			 */
			setSuspended(true);
			
			// Read before zeroing, or the restart would use a speed of 0.
			velocityX = body.getLinearVelocity().x;
			body.setLinearVelocity(0, body.getLinearVelocity().y);
			stopAnimation();
			
			// The last tile of the region is the stomped image.
			setCurrentTileIndex(getTileCount() - 1);
			
			/**
			 * Wait several secends before rise to original size (see TimerHandler) 
			 */
			registerUpdateHandler(new TimerHandler(4, new ITimerCallback() {
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// If a second stomp has killed it within the 4 seconds, the revival is
					// skipped.
					if(!isDead()) {
						// Returns life from 1 to 2, so another stomp only suspends it again; it
						// dies only if stomped twice within 4 seconds.
						life++;
						startMovement();
						setSuspended(false);
					}
				}
			}));
		} else if (life <= 0) {
			Log.e("fg", "fdgf");
			body.setActive(true);
			// After being trampled twice, the enemy moves off and disappears after 3 seconds.
			body.setType(BodyDef.BodyType.KinematicBody);
			body.setLinearVelocity(new Vector2(0,-10));
			this.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					body.setActive(false);
					stopAnimation();
					Snail.this.setVisible(false);
					Snail.this.setIgnoreUpdate(true);
				}
			}));
		}
	}
	
	
	@Override
	public void createPhysicsBody(PhysicsWorld world, FixtureDef fd) {
		// Pixels are divided by 32 to get physics units; a 32 by 32 sprite gives a half-size of
		// 0.5 on each axis.
		float widthHalf = getWidth() * 0.5f / 32;
		float heightHalf = getHeight() * 0.5f / 32;
		float rectHeightHalf = heightHalf * 3 / 5;
		float rectHeightLow = 3.5f * -heightHalf / 5;
		float rectWidthLow = 4.5f * -widthHalf / 5;
		float rectWidthHalf = widthHalf * 4 / 5;
		
		// For a 32-pixel sprite the points are (0.4,-0.35), (0.4,0.18), (0,0.3), (-0.45,0.18),
		// (-0.45,-0.35): a counter-clockwise pentagon with a peaked top.
		Vector2[] vertices = new Vector2[] {new Vector2(rectWidthHalf, rectHeightLow), 
									   new Vector2(rectWidthHalf, rectHeightHalf *  3 / 5),
									   new Vector2(0, rectHeightHalf),
									   new Vector2(rectWidthLow, rectHeightHalf *  3 / 5),
									   new Vector2(rectWidthLow, rectHeightLow)};
		
		body = PhysicsFactory.createPolygonBody(world, this, vertices, BodyDef.BodyType.StaticBody, fd);
		world.registerPhysicsConnector(new PhysicsConnector(this, body));
		
	}
	
	@Override
	public void startMovement() {
		body.setActive(true);
		body.setLinearVelocity(new Vector2(velocityX, 0));
		// Four frames at 150 ms each, so the region needs at least four tiles.
		animate(new long[] {150,150,150, 150});
	}

}
