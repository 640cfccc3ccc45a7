/*
 * Defines an enemy that sits on a static circular body until startMovement runs, then flies left,
 * pauses and homes in on the player. Both phases are driven by one-shot timers whose delays come
 * from one random draw. A collision takes a life and makes the body dynamic so gravity acts on it.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import mach.nha.mario.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Bee extends EnemyBase{
	private boolean canKill = false;
	public Player player; 
	public Bee(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLifes,
			PhysicsWorld physicsWorld, BodyType pBodyType,
			FixtureDef pFixtureDef, BoundCamera camera, Player pPlayer) {
		super(pX, pY, tiledTextureRegion, pVertexBufferObjectManager, pLifes,
				physicsWorld, pBodyType, pFixtureDef, camera);
		this.player=pPlayer;
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		// Radius is 3.7/5 of half the width: a 50-pixel sprite gets 3.7*25/5 = 18.5 pixels.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), 3.7f*(getWidth()/2)/5,
				BodyType.StaticBody,fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		// A dynamic body lets the bee fall after it is hit instead of hanging in place.
		body.setType(BodyType.DynamicBody);
		FinishCollided();
	}

	public boolean started=false;
	@Override
	public void startMovement() {
		started=true;
		animate(new long[] { 100, 100, 0 });
		body.setLinearVelocity(-5, 0);
		// Delay falls in [2, 4) seconds; the stop timer fires at delay and the homing timer 2
		// seconds later, giving a 2-second pause.
		float delay=2+ 2*new Random().nextFloat();
		this.registerUpdateHandler(new TimerHandler(delay,new ITimerCallback() {			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				body.setLinearVelocity(0, 0);
			}
		}));
		this.registerUpdateHandler(new TimerHandler(delay+2,new ITimerCallback() {			

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// A bee killed during the pause does not resume flying.
				if(!isDead())
				{
				animate(new long[] {0,0, 100, 100,0 });
				if(player.getX()>getX())
				{
					setFlippedHorizontal(true);
					body.setLinearVelocity(0.1f, 0);
				}
				// fly towards the player
				float x=getX()-player.getX();
				float y=getY()-player.getY();
				// Velocity is proportional to the offset, so the bee slows as it closes in: bee at
				// x=500 and player at x=300 gives x=200 and a horizontal speed of -2.5*200/100 =
				// -5, toward the player.
				body.setLinearVelocity(-2.5f*x/100,-2.5f* y/100);
				}
			}
		}));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Takes a life and ends the collision once canKill is set and the body has no vertical
		// speed.
		if(canKill&&body.getLinearVelocity().y==0)
		{
			decreaseLife(1);
			FinishCollided();
		}
	}
}
