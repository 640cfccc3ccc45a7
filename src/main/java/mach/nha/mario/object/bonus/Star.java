/*
 * A dynamic circle body tagged with user data "star", launched at (5, 15), looping a four-frame
 * animation and running the subclass's Collided every frame. Its lifetime runs on chained timers.
 * After 3 s a repeating 0.8 s timer starts, and each tick plays one dim-and-restore blink. The
 * seventh tick fades the sprite out, then deactivates its body and stops its updates.
 * collidedStart ends it at any point instead, and getBody exposes the body to outside code.
 */
package mach.nha.mario.object.bonus;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class Star extends AnimatedSprite {
    private Body starBody;


    public Star(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom, PhysicsWorld physicsWorld, FixtureDef starFixtureDef) {
        super(pX, pY, pTextureRegion, vbom);

        // The cycle is 1300 ms with the fourth frame held for 1 s; this array has four entries
        // rather than the eight used by the other pickups.
        long[] pFrameDurations = {100, 100, 100, 1000,};
        animate(pFrameDurations);
        setCullingEnabled(true);// có vẽ sẽ khôn ám

        // body và physic
        this.starBody = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, starFixtureDef);
        // The string tag lets any code holding this body, for instance through getBody, identify
        // it as a star.
        starBody.setUserData("star");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.starBody));
        this.starBody.setLinearVelocity(new Vector2(5, 15));

        registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // blink every 0.8s, then fade out after 6 blinks
                Star.this.registerUpdateHandler(new TimerHandler(0.8f, true, new ITimerCallback() {
                    int blinkCount = 0;

                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        // The repeating timer keeps firing while blinkCount stays 6, but the 0.5 s
                        // fade ends before the next 0.8 s tick and ignoring updates then stops it.
                        if (blinkCount == 6) {
                            Star.this.registerEntityModifier(new AlphaModifier(0.5f, 1f, 0f, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // dispose...
                                    starBody.setActive(false);
                                    // The sprite is left at alpha 0 rather than set invisible.
                                    Star.this.setIgnoreUpdate(true);
                                }
                            }));
                        } else {

                            // Each blink dims to 0.2 alpha in 0.5 s and restores in 0.05 s, 0.55 s
                            // in all, so it ends before the next tick. Ticks at 3.8, 4.6, 5.4,
                            // 6.2, 7.0 and 7.8 s each add a blink. The tick at 8.6 s finds
                            // blinkCount at 6 and starts the fade, which ends at 9.1 s.
                            blinkCount++;
                            // register
                            Star.this.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 1f, 0.2f)
                                    , new AlphaModifier(0.05f, 0.2f, 1f)));
                        }
                    }
                }));
            }
        }));

    }

    public abstract void Collided();

    public void collidedStart() {
        setVisible(false);
        starBody.setActive(false);
        clearEntityModifiers();
        // Cancels the 3 s starter timer and, once it has fired, the repeating blink timer too.
        clearUpdateHandlers();
        setIgnoreUpdate(true);
    }

    public Body getBody() {
        return starBody;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        Collided();
    }
}
