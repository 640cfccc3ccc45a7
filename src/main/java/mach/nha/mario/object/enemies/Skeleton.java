/*
 * Enemy whose int type picks its attack: 1.1 s after activation it starts animating and sets life,
 * speed, and either periodic jumps or bone throws through the abstract throwBone. Hits blink the
 * sprite until life runs out; then skeletonDie stops all timers and modifiers, plays a one-shot
 * fall and calls the abstract onDie. The connector syncs position only, so setRotation alone
 * drives the drawn tilt.
 */
package mach.nha.mario.object.enemies;

import android.app.AlertDialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import mach.nha.mario.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Skeleton extends EnemyBase {

	/**
	 * Read only after construction, since createPhysicsBody runs inside super() before this is
	 * assigned.
	 */
	private int type;
	public Skeleton(float pX, float pY, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, int type) {
		super(pX, pY, tiledTextureRegion, vbom, life, physicsWorld, bodyType, fixtureDef, camera);
		this.type = type;
	}
	
	private void skeletonDie(){
		final long plays[] = new long[] {150, 150, 150, 150, 2000};	
	
		body.setLinearVelocity(0, 0);
		// Clearing modifiers stops a blink that may have left alpha at 0, which setAlpha(1) then
		// restores; clearing update handlers stops attack, jump and bone timers.
		clearEntityModifiers();
		clearUpdateHandlers();	
		setAlpha(1);
		// Flipped means last seen moving right. Unflipped gives an impulse of (-2,0) and a +90°
		// tilt; flipped gives (+2,0) and -90°.
		final int facing = isFlippedHorizontal() ? -1 : 1;
		body.applyLinearImpulse(new Vector2(-facing * 2, 0), body.getWorldCenter(), true);
		
		stopAnimation();
		// Plays tiles 8 to 12 once with the plays durations, holding the last for 2 s, then calls
		// onDie.
		animate(plays, 8, 12, false, new IAnimationListener(){
			
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
					switch (pNewFrameIndex){
						case 3:
							setRotation(facing * 90f);
							// Each of these frames moves the body by -10/32*2 = -0.625 m (20 px at
							// 32 px per meter) on y, keeping its angle at 0.
							body.setTransform(new Vector2(body.getPosition().x, body.getPosition().y - 10.0f / 32.f * 2), 0);
							break;
						case 4:
							// Cancels the horizontal slide from the impulse, keeping only vertical
							// velocity.
							body.setLinearVelocity(0, body.getLinearVelocity().y);
							body.setTransform(new Vector2(body.getPosition().x, body.getPosition().y - 10.0f / 32.f * 2), 0);
							setRotation(facing * 90f);
							break;
					}	
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				onDie();
			}
		});
	
	}
	
	public abstract void onDie();
	
	private void startAttack(){
		final long plays[] = new long[] {100, 100, 100, 100, 100, 100, 100, 100};
		final long recover[] = new long[] {0, 200, 0, 0, 0, 200, 0, 0};
		
		// Hits during this 1.1 s delay count against the constructor's life, which every type but
		// 1 then overwrites; e.g. a type 4 hit once early still ends with life 10.
		registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback() {
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	animate(plays);	
		    	// Types 1 and 2 walk left at 6 and 10 m/s; 3 and 4 walk and jump; 5, 6, 7 and any
		    	// other value throw bones without setting a velocity.
		    	switch (type){
		    		case 1:
		    			body.setLinearVelocity(new Vector2(-6f, 0));
		    			break;
					case 2:
						life = 8;
						body.setLinearVelocity(new Vector2(-10f, 0));	
				    	break;
					case 3: 
						life = 8;
						   	body.setLinearVelocity(new Vector2(-6f, 0));	
					    	registerUpdateHandler(new TimerHandler(2f, true, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									// Every 2 s: save the frame, set y velocity 15 while keeping
									// x, freeze the animation, and after 1.1 s resume with recover
									// from the saved tile.
									final int saveIndex = getCurrentTileIndex(); 
					    		 	body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, 15));				    	
							    	stopAnimation();
							    	registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback() {
									    public void onTimePassed(final TimerHandler pTimerHandler) {
									    	animate(recover);
									    	setCurrentTileIndex(saveIndex);		
									    }
									}));
								}	    		
					    	}));
					    	break;
						case 4:
							life = 10;
							body.setLinearVelocity(new Vector2(-6f, 0));	
					    	registerUpdateHandler(new TimerHandler(2f, true, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									final int saveIndex = getCurrentTileIndex();
					    		 	// Same cycle as type 3, with a jump velocity of 19 and a 1.5 s
					    		 	// pause.
					    		 	body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, 19));				    	
							    	stopAnimation();
							    	registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
									    public void onTimePassed(final TimerHandler pTimerHandler) {
									    	animate(recover);
									    	setCurrentTileIndex(saveIndex);
									    }
									}));
								}	    		
					    	}));
					    	break;    
						case 5:
							// recover replaces the plays animation started above.
							animate(recover);
					    	life = 8;
					    	registerUpdateHandler(new TimerHandler(2.5f, true, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									throwBone();
								}	    		
					    	}));
							break;
						case 6:
							animate(recover);
					    	life = 7;
					    	registerUpdateHandler(new TimerHandler(4f, true, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									throwBone();
								}	    		
					    	}));
							break;
						case 7:
					    	animate(recover);
					    	life = 9;
					    	registerUpdateHandler(new TimerHandler(4f, true, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									throwBone();
								}		
					    	}));
					    	break;
						default:
					    	animate(recover);
							life = 14;
							registerUpdateHandler(new TimerHandler(4f, true, new ITimerCallback(){
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									// Every 4 s this adds a new 0.1 s repeating timer. count++ <=
									// 8 holds for counts 0–8, so each burst throws 9 bones over
									// about 0.9 s, and the timer then removes itself.
									registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
										int count = 0;
									    public void onTimePassed(final TimerHandler pTimerHandler) {
									    	if (count++ <= 8)	
									    		throwBone();
									    	else
									    		unregisterUpdateHandler(pTimerHandler);
									    }
									}));
								}	    		
					    	}));
					    	break;
		    	}
	    	}
		}));
	}
	
	public abstract void throwBone();
	
	@Override
	public void ManageCollision() {
		super.ManageCollision();
		decreaseLife(1);
		
		// Checks life directly. Reaching zero dies; otherwise a 0.1 s fade-out plus 0.1 s fade-in
		// repeats 5 times, about 1 s of blinking.
		if (life <= 0)
			skeletonDie();
		else {
			IEntityModifier[] m = new IEntityModifier[]{
					
						new AlphaModifier(0.1f, 1f, 0f), 
						new AlphaModifier(0.1f, 0f, 1.f),
					};
			registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(m), 5));
		}
	}
	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		float ratio = 3.f;
		float width = 0.5f * getWidth() / 32.0f, height =  0.5f * getHeight() / 32.0f;
		// Narrower pentagon than Frog's with a lower base: a 64 px sprite gives x ±0.6, top 0.6,
		// shoulders 0.42 and base -0.88 m.
		float top_y = ratio * height / 5.0f, bottom_y = -4.4f * height / 5.0f;
		float left_x = -ratio * width / 5.0f, right_x = ratio  * width / 5.0f;
		
		Vector2[] points = new Vector2[5];
		
		points[0] = new Vector2(right_x, bottom_y);		points[1] = new Vector2(right_x, 0.7f * top_y);	
		points[2] = new Vector2(0, top_y);						 	
		points[3] = new Vector2(left_x, 0.7f * top_y);	points [4] = new Vector2(left_x, bottom_y);
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, points, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));		
	}
	
	@Override
	public void startMovement() {	
		// Holds tile 5 until the 1.1 s attack delay ends.
		setCurrentTileIndex(5);
		body.setActive(true);
		if (type == 1){
			final AlertDialog.Builder localBuilder = new AlertDialog.Builder(ResourcesManager.getInstance().activity);
			startAttack();					
			// Android dialogs must be shown on the UI thread, so the show is posted there; the
			// attack timer has already been registered on the game side.
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
	
						@Override
						public void run() {
							localBuilder.show();
						}
			});
		}
		else
			startAttack();		
	}

}
