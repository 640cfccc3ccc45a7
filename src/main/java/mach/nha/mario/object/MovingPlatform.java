/*
 * Platform sprite with a box body tagged "ground". It stays idle until it is close enough to the
 * camera centre, then applies its stored body type and starts moving. Type 0 patrols along X over
 * 400 units below its start X. Type 1 moves over 400 units in +Y, with a short pause at the far
 * end, and carries the player's vertical speed when the player touches it. Type 2 only animates. A
 * per-frame handler reverses the velocity at the ends, and Collided, supplied by subclasses, runs
 * every frame.
 */
package mach.nha.mario.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MovingPlatform extends AnimatedSprite {

	public Body body;
	private BoundCamera camera;
	private Player player;
	private float x_init, y_init;
	private int type;
	private BodyDef.BodyType bodyType;
	/**
	 * started is set to true in startMovement. startedMovement keeps the camera trigger below from
	 * firing more than once.
	 */
	public boolean started = false;
	private boolean startedMovement = false;
	public float vel;

	public MovingPlatform(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			int pAnimationDuration, PhysicsWorld physicsWorld, BodyDef.BodyType pBodyType,
			FixtureDef fix, BoundCamera camera, int ptype, Player player) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		type = ptype;
		this.camera = camera;
		bodyType = pBodyType;
		stopAnimation();
		setCurrentTileIndex(0);
		x_init = pX;
		y_init = pY;

		body = PhysicsFactory.createBoxBody(physicsWorld, this, pBodyType, fix);
		setCullingEnabled(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		body.setUserData("ground");
		this.player = player;

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!startedMovement) {
			// The difference is signed, so any platform to the left of the centre also passes. For
			// example, x=1500 with the centre at 800 gives 700 < 704, so movement starts.
			if (getX() - camera.getCenterX() < 704) {
				startedMovement = true;
				body.setType(bodyType);
				startMovement();
			}
		}
		Collided();
	}

	public void startMovement() {
		started = true;
		Random rand = new Random();
		// A type-2 platform animates frames 1–3 at 200 ms each and gets no velocity or update
		// handler.
		if (type == 2) {
			long pFrameDuration[] = new long[4];
			pFrameDuration[1] = 200;
			pFrameDuration[2] = 200;
			pFrameDuration[3] = 200;
			animate(pFrameDuration);
		} else {
			// nextFloat is in [0,1), so vel lies between -4 and just above -6; for example, 0.5
			// gives -5. Type 0 uses vel as it is to move in -X, and type 1 negates it to move in
			// +Y.
			vel = -(4+ 2*rand.nextFloat());
			if (type == 1) {

				body.setLinearVelocity(new Vector2(0, -vel));
			} else if (type == 0) {
				body.setLinearVelocity(new Vector2(vel, 0));
			}
			registerUpdateHandler(new IUpdateHandler() {
				// canTurn belongs to this handler. It is set back to true only once the platform
				// returns below its starting Y.
				boolean canTurn = true;
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					if (type == 1) {
						// At 400 above the start, the first frame stops the platform, zeroes
						// the player's vertical speed if touching and registers a 0.02 s timer
						// that sends it back with vel; canTurn keeps that to once per trip.
						if (getY() >= y_init + 400) {
							if (canTurn) {
								body.setLinearVelocity(0, 0);
								if (player.collidesWith(MovingPlatform.this)) {
									player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 0);
								}
								canTurn = false;
								registerUpdateHandler(new TimerHandler(0.02f,
									new ITimerCallback() {

										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											body.setLinearVelocity(new Vector2(
													0, vel));
											if (player.collidesWith(MovingPlatform.this)){
												player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, vel);
												
											}
										}
									}));
							}
						} else if (getY() < y_init) {
							// Below the start, the turn is re-armed and the platform heads in +Y
							// again.
							canTurn = true;
							body.setLinearVelocity(new Vector2(0, -vel));
							
						}
					} else {
						// Between the two bounds the velocity is left alone. At x_init-400 or less
						// the platform turns to +X (-vel is positive), and at x_init or more it
						// turns back to -X.
						if (getX() <= x_init - 400) {
							body.setLinearVelocity(new Vector2(-vel, 0));
						} else if (getX() >= x_init) {
							
							body.setLinearVelocity(new Vector2(vel, 0));
						}
					}
				}
						
					
			});
		}
	}

	public abstract void Collided();
}
