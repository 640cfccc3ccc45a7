/*
 * Player sprite with a dynamic Box2D body, a thin foot fixture, and a vertical boundary line that
 * follows the camera. The physics connector's per-frame callback does three things: it drives
 * horizontal running from canRun, direction and fastRun; it calls onDie when the sprite drops low;
 * and it moves the camera's left bound forward. footContacts changes only through
 * increaseFootContacts and decreaseFootContacts, and together with jumpedCount it decides whether
 * jump fires, allowing one extra jump in the air. Power-ups set timed flags and blinking
 * protection phases.
 */
package mach.nha.mario.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import mach.nha.mario.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class Player extends AnimatedSprite {

	private Body body;
	public boolean onGround = false;
	private boolean canRun = false;
	public boolean jumped = false;
	private boolean direction = true;
	/**
	 * The constructor sets lifes to 2. At 0, running, bounces and air jumps are all refused.
	 */
	private int lifes = 0;
	/**
	 * footContacts is the number of current foot contacts; decreaseFootContacts clamps it at 0.
	 */
	private int footContacts = 0;
	private boolean fastRun = false;
	private boolean highJump = false;
	private boolean isProtected = false;
	private boolean isProtectedStar = false;
	public boolean dead = false;
	/**
	 * jumpedCount is the number of jumps and enemy bounces since the last foot contact;
	 * increaseFootContacts resets it to 0.
	 */
	private long jumpedCount = 0;

	public Player(final float pX, final float pY,
			final VertexBufferObjectManager vbo, final BoundCamera camera,
			final PhysicsWorld physicsWorld, FixtureDef pFixtureDef,
			FixtureDef lineFixtureDef, FixtureDef footFixt) {
		super(pX, pY, ResourcesManager.getInstance().player_region, vbo);
		createPhysics(camera, physicsWorld, pFixtureDef, lineFixtureDef,
				footFixt);
		camera.setChaseEntity(this);
		lifes = 2;
	}

	private void createPhysics(final BoundCamera camera,
			PhysicsWorld physicsWorld, FixtureDef pFixtureDef,
			FixtureDef lineFixtureDef, FixtureDef footFixt) {

		// The body is 60% of the sprite's width and 35 units shorter than it. Fixed rotation keeps
		// it upright, and the Box2D bullet flag turns on continuous collision for fast movement.
		body = PhysicsFactory
				.createBoxBody(physicsWorld, getX(), getY(),
						getWidth() * 0.6f, getHeight() - 35,
						BodyDef.BodyType.DynamicBody, pFixtureDef);
		body.setUserData("player");
		body.setFixedRotation(true);
		body.getFixtureList().get(0).setUserData("playerBody");

		body.setBullet(true);

		PolygonShape footShape = new PolygonShape();
		// The foot box has half-extents 0.8 by 1/32 in metres and is centred 1.4 below the body's
		// centre.
		footShape.setAsBox(0.8f, 1 / 32f, new Vector2(0, -1.4f), 0f);
		footFixt.shape = footShape;

		body.createFixture(footFixt).setUserData("foot");
		// Box2D copies the shape into the fixture, so the shape can be disposed once createFixture
		// returns.
		footShape.dispose();

		// Left boundary line that follows the camera
		final Body line = PhysicsFactory.createLineBody(physicsWorld, 0, 0, 0,
				704, lineFixtureDef);
		line.setUserData("line");

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, false) {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				camera.onUpdate(0.1f);

				// The player dies once Y drops to a third of the sprite height or lower. onDie is
				// called on every frame while this holds.
				if (getY() <= getHeight() / 3) {
					onDie();
				}
				if (canRun && lifes > 0) {
					// Running speed is 10, or 14 while fastRun is set.
					int velo = fastRun ? 4 : 0;
					if (direction)
					{
						
						body.setLinearVelocity(new Vector2(10 + velo,
								body.getLinearVelocity().y));

						// Only when running right past X 600 does the camera's minimum X move up
						// to x-600, and it never moves back. The line follows it, divided by 32 to
						// convert pixels to metres. For example, x=1000 with a minimum bound of
						// 300 and a maximum bound above 1600 gives a bound of 400 and the line at
						// 12.5.
						if (getX() > 600
								&& camera.getBoundsXMin() < getX() - 600
								&& getX() < camera.getBoundsXMax() - 600) {
							camera.setBounds(getX() - 600, 0,
									camera.getBoundsXMax(),
									camera.getBoundsYMax());
							line.setTransform(
									new Vector2(camera.getBoundsXMin() / 32f,
											line.getWorldCenter().y), 0);
						}

						setFlippedHorizontal(false);
					} else {
						body.setLinearVelocity(new Vector2(-(10 + velo),
								body.getLinearVelocity().y));
						setFlippedHorizontal(true);
					}
				}
			}
		});
	}

	public void cancelRun() {
		
		// cancelRun does nothing once lifes reaches 0. It keeps the vertical speed, so a jump
		// already in progress carries on.
		if (lifes > 0) {
			canRun = false;
			if (onGround) {
				// The animation is reset to frame 0 only on the ground, so the jump frame stays
				// while in the air.
				stopAnimation(0);
			}
			body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
		}
	}

	public void  playLandSound() {
		float vel = body.getLinearVelocity().y;
	}

	public Body getBody() {
		return body;
	}

	public void decreaseFootContacts() {
		footContacts--;
		if (footContacts < 0) {
			footContacts = 0;
		}
		
	}

	public abstract void onDie();

	public int decreaseLife() {
		// lifes has no lower floor here; the method returns the new count.
		lifes--;

		return lifes;
	}

	public void enemyBounce() {
		// Star protection blocks the bounce. A bounce counts in jumpedCount just like a jump.
		if (lifes > 0 && !isProtectedStar) {
			jumpedCount++;
			int jumpForce = 14;
			if (highJump) {
				jumpForce = 20;
			}
			body.setLinearVelocity(new Vector2(body.getLinearVelocity().x,
					jumpForce));
			stopAnimation(9);
		}
	}

	public int getLifes() {
		return lifes;
	}

	public void increaseFootContacts() {
		footContacts++;
		jumpedCount = 0;
	}

	public int increaseLife() {
		lifes++;
		return lifes;
	}

	public boolean isProtected() {
		return isProtected;
	}

	public boolean isProtectedByStar() {
		return isProtectedStar;
	}

	public boolean isRunning() {
		return canRun;
	}

	public boolean jump() {
		boolean returned = false;
		// After two jumps without a foot contact, the call does nothing. returned records whether
		// jumpedCount was already above 0, before the jump condition is checked.
		if (footContacts < 1 && jumpedCount > 1) {

		} else {
			if (jumpedCount > 0) {
				returned = true;
			}
			// Trace: on the ground with a count of 0, the player jumps and the count becomes 1. In
			// the air with a count of 1, the player jumps again and the count becomes 2. In the
			// air at 2, the empty branch above is taken. Walking off a ledge leaves the count at 0
			// and footContacts at 0, which matches neither case.
			if ((jumpedCount == 0 && footContacts > 0)
					|| (jumpedCount > 0 && footContacts <= 0 && lifes > 0)) {
				jumped = true;
				int jumpForce = 14;
				if (highJump) {
					jumpForce = 20;
				}
				body.setLinearVelocity(new Vector2(body.getLinearVelocity().x,
						jumpForce));
				jumpedCount++;
				// Frames 7–9 play once at 120 ms each.
				long pFrameDuration[] = new long[10];
				pFrameDuration[7] = 120;
				pFrameDuration[8] = 120;
				pFrameDuration[9] = 120;
				animate(pFrameDuration, false);
			}
		}
		return returned;
	}
	
	public boolean runEnabled() {
		return canRun;
	}
	/**
	 * With lifes at 0, the checks for running, bouncing and jumping in the air all fail.
	 */
	public void setDead() {
		lifes = 0;
		dead = true;
	}

	public void setDynamicBody() {
		body.setType(BodyDef.BodyType.DynamicBody);
	}

	public void setJumpHigh() {
		highJump = true;
		// The flag is cleared after 15 s. Each call starts its own timer, and the first timer to
		// fire clears the flag.
		registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				highJump = false;
			}
		}));
	}

	public void setLifeStart(int life) {
		lifes = life;
	}

	public void setProtected(int pLoop) {
		isProtected = true;
		// Each blink takes alpha from 1 to 0 and back over 0.2 s and repeats pLoop times before
		// isProtected is cleared. For example, pLoop 10 lasts 2 s.
		registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new AlphaModifier(0.1f, 1, 0),
						new AlphaModifier(0.1f, 0, 1)), pLoop,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier pModifier,
							IEntity pItem) {
						isProtected = false;
					}

					@Override
					public void onModifierStarted(IModifier pModifier,
							IEntity pItem) {
					}
				}));
	}

	public void setProtectedByStar(int pLoop) {
		isProtected = true;
		isProtectedStar = true;
		// Each star blink takes 0.6 s, and when the loop ends both flags are cleared.
		registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new AlphaModifier(0.3f, 1, 0),
						new AlphaModifier(0.3f, 0, 1)), pLoop,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier pModifier,
							IEntity pItem) {
						isProtectedStar = false;
						isProtected = false;
					}

					@Override
					public void onModifierStarted(IModifier pModifier,
							IEntity pItem) {
					}
				}));
	}

	public void setProtectedInfinite() {
		isProtected = true;
	}

	public void setRun(boolean right) {
		direction = right;
		canRun = true;
	}

	public void setRunFaster() {
		fastRun = true;
		registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				fastRun = false;
			}
		}));
	}

	public void setRunning() {
		canRun = true;
	}

	public void startAnimation() {
		// The run loop starts only with exactly one foot contact and lifes above 0. Frame 0 gets 0
		// ms and frames 1–6 get 80 ms each.
		if (footContacts == 1 && lifes > 0) {
			long pFrameDuration[] = new long[7];
			pFrameDuration[1] = 80;
			pFrameDuration[2] = 80;
			pFrameDuration[3] = 80;
			pFrameDuration[4] = 80;
			pFrameDuration[5] = 80;
			pFrameDuration[6] = 80;
			animate(pFrameDuration);
		}
	}

}
