/*
 * Projectile sprite whose Box2D body is created hidden and inactive, with user data "bullet".
 * Subclasses drive it through update, which runs on every managed frame. deactivateBullet disables
 * the body and plays a short burst animation, during which canUpdate reads false. It then hides
 * the sprite and resets it to tile 0. startRotation spins the sprite in the direction of travel.
 */
package mach.nha.mario.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FlameBullet extends AnimatedSprite
{

	public float initVelocity;
	private boolean canUpdate = true;
	public Body body;

	public FlameBullet(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld world, FixtureDef fix)
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
		// The sprite starts hidden and its body starts inactive, so it takes no part in the
		// simulation until something activates it.
		setVisible(false);

		body = PhysicsFactory.createBoxBody(
				world,
				this,
				BodyDef.BodyType.DynamicBody,
				fix);
		body.setUserData("bullet");
		body.setActive(false);
		// The connector copies the body's position but not its angle, so the spin set by
		// startRotation is not overwritten by the body.
		world.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));

	}

	public boolean canUpdate()
	{
		return canUpdate;
	}

	public void deactivateBullet()
	{
		// Frame 0 gets 0 ms and frames 1–4 get 100 ms each, so one pass of the burst lasts 400 ms.
		long[] frameDurations = new long[5];
		frameDurations[1] = 100;
		frameDurations[2] = 100;
		frameDurations[3] = 100;
		frameDurations[4] = 100;
		body.setActive(false);
		clearEntityModifiers();
		animate(frameDurations, new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite arg0, int arg1)
			{
				// canUpdate stays false while the burst plays, and callers see this through
				// canUpdate().
				canUpdate = false;
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1,
					int arg2)
			{
				// After the first loop the sprite stops, returns to tile 0 and hides, and
				// canUpdate goes back to true, so the bullet is ready to be fired again.
				stopAnimation();
				canUpdate = true;
				setCurrentTileIndex(0);
				setVisible(false);

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1,
					int arg2)
			{

			}

			@Override
			public void onAnimationFinished(AnimatedSprite arg0)
			{
			}
		});
	}

	public abstract void update();

	@Override
	protected  void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		update();
	}

	public void setCanUpdate()
	{
		canUpdate = true;
	}

	public void startRotation(float velocity)
	{
		clearEntityModifiers();
		setRotation(0);
		float rotationStep = 30;
		// A negative velocity flips the sprite and reverses the spin. Either way it turns 30
		// degrees every 0.03 s, in a loop that never ends.
		if (velocity < 0) {
			setFlippedHorizontal(true);
			rotationStep = -30;
		}
		registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.03f,  rotationStep)));
		
	}
}
