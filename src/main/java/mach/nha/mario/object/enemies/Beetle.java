/*
 * Defines a ground enemy with a pentagon-shaped static body that moves in hops timed by its sprite
 * animation. startMovement starts a looping seven-frame animation after 0.2 seconds. Each time the
 * animation leaves frame 1, the body gets a horizontal burst whose direction follows the sprite's
 * flip, cut back almost to zero 0.6 seconds later. A collision takes one life and hands over to
 * FinishCollided.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Beetle extends EnemyBase{

	public Beetle(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLifes,
			PhysicsWorld physicsWorld, BodyType pBodyType,
			FixtureDef pFixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, pVertexBufferObjectManager, pLifes, physicsWorld, pBodyType,
				pFixtureDef, camera);
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		FinishCollided();
	}
	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		// Scale is half the sprite size in physics meters at 32 pixels each: a 64x64 sprite gives
		// scale 1, so the vertices below become (0.8,-0.7), (0.8,0), (0,0.6), (-0.9,0) and
		// (-0.9,-0.7).
		float scaleX=getWidth()*0.5f/32;
		float scaleY=getHeight()*0.5f/32;
		
		final Vector2[] vertices1 = { new Vector2(4 * scaleX / 5,-3.5f *scaleY/5),
				new Vector2(4 * scaleX / 5, 0),
				new Vector2(0,               3 * scaleY / 5),
				new Vector2(-4.5f * scaleX / 5,  0),
				new Vector2(-4.5f * scaleX / 5,  -3.5f * scaleY / 5) };

		body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices1,
				BodyType.StaticBody, fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	@Override
	public void startMovement() {
		final long[] animationFrames = new long[] {150, 150, 150, 150,150,150,0};
		// One-shot timer, so the animation and its listener are set up only once.
		this.registerUpdateHandler(new TimerHandler(0.2f,new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				animate(animationFrames, new AnimatedSprite.IAnimationListener(){ 

					@Override
					public void onAnimationFinished(AnimatedSprite arg0) {
						
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite arg0,
							int arg1, int pOldFrameIndex) {
						// jump forward once per animation cycle, then nearly stop
						if(pOldFrameIndex==1)
						{
							float toX=-7.5f;
							// Unflipped beetles hop left at 7.5, flipped ones hop right.
							if(isFlippedHorizontal())
								toX=7.5f;
							body.setLinearVelocity(new Vector2(toX, 0));						
							registerUpdateHandler(new TimerHandler(0.6f,new ITimerCallback() {
								
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									// The timer removes itself so it fires only once; the next hop
									// registers a fresh one.
									unregisterUpdateHandler(pTimerHandler);
									// Keeps a tiny trace of the horizontal speed and drops any
									// vertical speed.
									body.setLinearVelocity(new Vector2(0.0001f*body.getLinearVelocity().x,0));
								}
							}));
						}
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite arg0,
							int arg1, int arg2) {
						
					}

					@Override
					public void onAnimationStarted(AnimatedSprite arg0,
							int arg1) {
						
					}});
			}
			
		}));
		
	}

}
