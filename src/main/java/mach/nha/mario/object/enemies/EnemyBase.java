/*
 * Shared base for physics-backed enemy sprites. The constructor has the subclass build its Box2D
 * body, tags it "enemy" and leaves it inactive. Each frame, onManagedUpdate activates the body
 * once the sprite nears the camera and calls startMovement, then mirrors the sprite by its
 * horizontal velocity and calls Collided. Subclasses call decreaseLife and FinishCollided from
 * their collision handling.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class EnemyBase extends AnimatedSprite{
	
	public Body body;
	private boolean dead = false;
	private boolean startedMovement = false;
	private BoundCamera camera;
	private BodyDef.BodyType bodyType;
	public int life;
	private boolean suspended = false;
	public EnemyBase(float pX, float pY, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vbom, int life, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, tiledTextureRegion, vbom);
		this.life = life;
		this.camera = camera;
		this.bodyType = type;
		// This runs inside super(), before the subclass constructor body, so subclass fields are
		// still unset; the override must assign body, which the next two lines dereference.
		createPhysicsBody(physicsWorld, fixtureDef);
		setCullingEnabled(true);
		body.setUserData("enemy");
		body.setActive(false);
	}
	
	public abstract void createPhysicsBody(PhysicsWorld pWorld, FixtureDef fixtureDef);
	
	public abstract void startMovement();
	
	/**
	 * Zeroes velocity and holds the last tile. A 2 s timer then fades alpha from 1 to 0 over 1 s,
	 * and when the fade ends the body is deactivated, the sprite hidden and its updates ignored,
	 * about 3 s after the call.
	 */
	public void FinishCollided(){
		body.setLinearVelocity(0f, 0f);
		stopAnimation();
		setCurrentTileIndex(getTileCount() - 1);
		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				registerEntityModifier(new AlphaModifier(1f, 1f, 0f, new IEntityModifier.IEntityModifierListener(){

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						body.setActive(false);
						setVisible(false);
						setIgnoreUpdate(true);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
				}));
			}
		}));
	}
	
	public void ManageCollision(){
		
	}
	
	public void decreaseLife(int value){
		// Once life reaches zero or below, dead is set and never cleared; e.g. life 2 hit twice by
		// 1 gives 0 and marks it dead.
		life -= value;
		if (life <= 0)
			dead = true;
	}
	
	public boolean isDead(){
		return dead;
	}
	
	public boolean isSuspended(){
		return suspended;
	}
	
	public abstract void Collided();
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Activate the enemy once it comes within range ahead of the camera
		if (!startedMovement && getX() - camera.getCenterX() < 11 * 64){
			startedMovement = true;
			body.setType(bodyType);
			body.setActive(true);
			startMovement();
		}
	
		// Positive x velocity flips the sprite, zero or negative unflips it; while suspended or
		// dead the last facing is kept.
		if (!isSuspended() && !isDead()){
			if (body.getLinearVelocity().x > 0)
				setFlippedHorizontal(true);
			else
				setFlippedHorizontal(false);
		}
		
		Collided();			
	}
	
	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}
	
}
