/*
 * Defines an enemy that hangs from a black thread and bobs up and down through a looping pair of
 * MoveYModifiers with a random distance and speed. Its circle body is static, and each update
 * moves it to the sprite's position so that collisions follow the modifier-driven motion. When the
 * first stomp brings life to 1, the thread is hidden and collapsed, the modifiers are cleared and
 * the body becomes dynamic, so the spider falls. At life 0 or below, FinishCollided is called.
 */
package mach.nha.mario.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public abstract class Spider extends EnemyBase {
	private Line line;

	public Spider(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			int pLife, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pLife, world, bodyType, fixtureDef, camera);
		
		/**
		 * Init line for spider
		 */
		line = new Line(getWidth() / 2,  getHeight() * 0.85f, getWidth() / 2, (700 + getHeight()), pVertexBufferObjectManager);
		line.setColor(Color.BLACK);
		attachChild(line);
	}

	@Override
	public void ManageCollision() {		
		super.ManageCollision();
		decreaseLife(1);
		if (life == 1) {
			/**
			 * After tramp on first time, stop to move and the spider will be fall. 
			 */
			line.setVisible(false);
			// Collapses the thread to a single point as well as hiding it.
			line.setPosition(0, 0, 0, 0);
			line.clearEntityModifiers();
			line.clearUpdateHandlers();
			this.clearEntityModifiers();
			// The body is placed at the sprite's current position before it turns dynamic, so the
			// fall starts where the spider is.
			body.setTransform(getX() / 32, getY() / 32, 0);
			body.setType(BodyDef.BodyType.DynamicBody);
		} else if (life <= 0) {
			FinishCollided();
		}
	}
	
	
	@Override
	public void createPhysicsBody(PhysicsWorld world, FixtureDef fd) {
		// The radius is 90% of half the width, for example 14.4 pixels on a 32-pixel sprite.
		body = PhysicsFactory.createCircleBody(world, this.getX(), this.getY(), 4.5f * (getWidth() / 2) / 5, BodyDef.BodyType.StaticBody, fd);
		world.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	public Line getLine() {
		return line;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Static bodies are not moved by the simulation, so the body is set to the sprite's
		// position (pixels divided by 32) on every update.
		body.setTransform(getX() / 32, getY() / 32, 0);
	}
	
	
	@Override
	public void startMovement() {
		//call animation
		animate(new long[] {150, 150, 0});
		Random rand = new Random();
		// Random drop distance, at least 150, kept above y = 704
		int distance = rand.nextInt((int) (704 - getY())  - 40);
		if (distance < 150) distance = 150;
		if (getY() + getHeight() / 2 + distance > 704)
			distance = (int) (704 - getY() - getHeight() / 2);
		// Each leg lasts between 1.5 and 2.5 seconds.
		float time = 1.5f + rand.nextFloat();
		
		// Both legs use the y value read at this call, so the loop always returns to the starting
		// height.
		registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
			new MoveYModifier(time, getY(), getY() + distance),
			new MoveYModifier(time, getY() + distance, getY())
		})));
	}
}
