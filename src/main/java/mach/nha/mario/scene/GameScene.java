/*
 * Runs one playable level. The constructor starts the world music and builds the HUD, the
 * background and the Box2D world. Then loadLevel turns the TMX map's object groups into terrain,
 * pickups, checkpoints, enemies, platforms, traps, a finish zone and the player, and initBullets
 * pools five bullets. The Collided overrides of spawned objects call back into shared scene state
 * (player, activeBullets, score, maximum_score, collidedWithEnemy) through
 * EnemyCollisionDetection, addToScore, changeBullets, changeLifes and playerDie. The contact
 * listener sets foot and enemy-contact flags that those checks read. createHUD must run before
 * loadLevel, which writes the HUD texts, and createPhysics before loadLevel and initBullets, which
 * create bodies.
 */
package mach.nha.mario.scene;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;

import mach.nha.mario.GameActivity;
import mach.nha.mario.R;
import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;
import mach.nha.mario.object.BonusBlock;
import mach.nha.mario.object.FlameBullet;
import mach.nha.mario.object.Fog;
import mach.nha.mario.object.MovingPlatform;
import mach.nha.mario.object.Physics;
import mach.nha.mario.object.Player;
import mach.nha.mario.object.Trampoline;
import mach.nha.mario.object.bonus.BonusBullet;
import mach.nha.mario.object.bonus.BonusCoin;
import mach.nha.mario.object.bonus.Coin;
import mach.nha.mario.object.bonus.Diamond;
import mach.nha.mario.object.bonus.JumpShoes;
import mach.nha.mario.object.bonus.Star;
import mach.nha.mario.object.enemies.Bee;
import mach.nha.mario.object.enemies.Beetle;
import mach.nha.mario.object.enemies.Bird;
import mach.nha.mario.object.enemies.BirdVertical;
import mach.nha.mario.object.enemies.BossBone;
import mach.nha.mario.object.enemies.Cactus;
import mach.nha.mario.object.enemies.Chain;
import mach.nha.mario.object.enemies.Egg;
import mach.nha.mario.object.enemies.EnemyBase;
import mach.nha.mario.object.enemies.Fireball;
import mach.nha.mario.object.enemies.Frog;
import mach.nha.mario.object.enemies.Hedgehog;
import mach.nha.mario.object.enemies.Saw;
import mach.nha.mario.object.enemies.Skeleton;
import mach.nha.mario.object.enemies.Snail;
import mach.nha.mario.object.enemies.Spider;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

@SuppressLint("ShowToast")
public class GameScene extends BaseScene {

	/**
	 * Set only while loadLevel handles the "player" object group. Enemy and platform callbacks
	 * read this field when they run, but Bee and MovingPlatform constructors receive whatever it
	 * holds at their creation, so the player group must come before those groups in the map.
	 */
	private Player player;
	/**
	 * Fixed pool of five bullets built by initBullets. A bullet counts as free while its body is
	 * inactive, and both fire paths reuse the first free one. Enemy Collided loops scan it to
	 * detect hits by sprite overlap.
	 */
	private ArrayList<FlameBullet> activeBullets;
	private Fog fog;
	/**
	 * Hidden by moving it far off-screen (y -1000 on death, -1200 on pause) rather than by
	 * detaching it from the camera.
	 */
	private HUD gameHUD;

	private FinishedLevelScene finishedLevelScene;

	private Text scoreText;
	private Text lifeText;
	private Text bulletText;
	private ButtonSprite shotArrow;

	private PhysicsWorld physicsWorld;
	/**
	 * Body of the most recently spawned star. beginContact uses it to make the star hop each time
	 * it touches ground.
	 */
	private Body starBody;
	/**
	 * Attached before the TMX map, so its children (saws and cacti) are drawn beneath the map
	 * tiles.
	 */
	private Entity behindTMXMap;

	/**
	 * True while the jump button is held. The 3-second timer registered on ACTION_DOWN tries
	 * another jump only if this is still true.
	 */
	private boolean hold;
	/**
	 * Set true by beginContact for a player–enemy body pair and false by endContact or after a
	 * stomp bounce. EnemyCollisionDetection applies damage or kills only while it is true, so
	 * sprite overlap alone is not enough.
	 */
	private boolean collidedWithEnemy;
	/**
	 * Restored from the "bullets" preference at the end of loadLevel, saved there again when a
	 * level is finished, and reset to 0 in preferences by playerDie.
	 */
	private int bulletCount;
	private int score;
	/**
	 * Score ceiling passed to finishedLevelScene. Starts at 1000 and grows per spawned item: 100
	 * per enemy, 50 per coin, and 50, 500 or 1500 per revealed block bonus. Chain, fireball and
	 * saw add 100 and then subtract it again, for a net 0. The skeleton nets 7100.
	 */
	private int maximum_score;
	private int currentLevel;

	private SharedPreferences prefs;
	private Music music;
	public TMXTiledMap mTMXTiledMap;

	/**
	 * Outcome of EnemyCollisionDetection. Each enemy's Collided maps ENEMY_DIE and NO_COLLISION to
	 * collided = true, DEFAULT to collided = false, and leaves the flag unchanged on PLAYER_DIE.
	 */
	public enum COLLISION_STATE {
		PLAYER_DIE, ENEMY_DIE, NO_COLLISION, DEFAULT
	};

	/**
	 * Single-bit categories combined into the masks below. Box2D lets two fixtures collide only
	 * when each one's category bit is in the other's mask.
	 */
	public static final short CATEGORYBIT_PHYSICS = 1;
	public static final short CATEGORYBIT_PLAYER = 2;
	public static final short CATEGORYBIT_BONUS = 4;
	public static final short CATEGORYBIT_ENEMY = 8;
	public static final short CATEGORYBIT_ENEMY_OBSTACLE = 16;
	public static final short CATEGORYBIT_BULLET = 32;
	public static final short CATEGORYBIT_ENEMY_BIRD = 64;
	public static final short CATEGORYBIT_FOOT_SENSOR = 128;

	/**
	 * Moving platforms leave enemies, birds and bonuses out of their mask, so only the player,
	 * bullets and the foot sensor rest on them.
	 */
	public static final short MASKBITS_PHYSICS_PLATFORM = CATEGORYBIT_PLAYER | CATEGORYBIT_BULLET | CATEGORYBIT_FOOT_SENSOR;
	/**
	 * Ground accepts every moving category except enemy obstacles, so all actors and bonuses stand
	 * on it.
	 */
	public static final short MASKBITS_PHYSICS = CATEGORYBIT_PLAYER | CATEGORYBIT_BULLET | CATEGORYBIT_ENEMY_BIRD | CATEGORYBIT_ENEMY | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_BONUS;
	/**
	 * Player vs enemy: player bit 2 is in MASKBITS_ENEMY and enemy bit 8 is in this mask, so they
	 * touch. preSolve then disables that contact, so they pass through each other while
	 * begin/endContact still report it.
	 */
	public static final short MASKBITS_PLAYER = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_ENEMY_BIRD | CATEGORYBIT_FOOT_SENSOR;
	public static final short MASKBITS_FOOT_SENSOR = CATEGORYBIT_PHYSICS;
	/**
	 * Enemies include CATEGORYBIT_ENEMY_OBSTACLE, so walkers are stopped by the invisible obstacle
	 * boxes. The player mask lacks that bit, so the player walks through them.
	 */
	public static final short MASKBITS_ENEMY = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY_OBSTACLE | CATEGORYBIT_FOOT_SENSOR;
	/**
	 * Bullet vs obstacle: bullet bit 32 is in this mask, but obstacle bit 16 is not in
	 * MASKBITS_BULLET, so the two never collide.
	 */
	public static final short MASKBITS_ENEMY_OBSTACLE = CATEGORYBIT_ENEMY | CATEGORYBIT_BULLET | CATEGORYBIT_FOOT_SENSOR;

	public static final short MASKBITS_BONUS = CATEGORYBIT_PHYSICS | CATEGORYBIT_FOOT_SENSOR;
	/**
	 * Enemy bit 8 is listed here, but bullet bit 32 is missing from MASKBITS_ENEMY, so bullets and
	 * enemies never collide physically. Hits come only from the sprite-overlap loops in the enemy
	 * Collided methods.
	 */
	public static final short MASKBITS_BULLET = CATEGORYBIT_PHYSICS | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY;

	public static final short MASKBITS_ENEMY_BIRD = CATEGORYBIT_PHYSICS | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_PLAYER;
	public static final short MASKBITS_LINE = CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_PLAYER;

	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index.
	 * Bullets and enemy obstacles use elasticity 1, and the foot sensor reports contacts without
	 * any collision response.
	 */
	public final static FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 1.0f, false, CATEGORYBIT_PLAYER, MASKBITS_PLAYER, (short) 0);
	public final static FixtureDef PHYSICS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS, (short) 0);
	public final static FixtureDef PHYSICS_PLATFORM_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS_PLATFORM, (short) 0);
	public final static FixtureDef PHYSICS_SLOPINGFIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS, (short) 0);
	public final static FixtureDef BONUS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0);
	public final static FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_ENEMY, MASKBITS_ENEMY, (short) 0);
	public final static FixtureDef ENEMY_BIRD_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_ENEMY_BIRD, MASKBITS_ENEMY_BIRD, (short) 0);
	public final static FixtureDef ENEMY_OBSTACLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 1f, 0f, false, CATEGORYBIT_ENEMY_OBSTACLE, MASKBITS_ENEMY_OBSTACLE, (short) 0);
	public final static FixtureDef BULLET_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 1f, 0f, false, CATEGORYBIT_BULLET, MASKBITS_BULLET, (short) 0);
	public final static FixtureDef FOOT_SENSOR_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, true, CATEGORYBIT_FOOT_SENSOR, MASKBITS_FOOT_SENSOR, (short) 0);
	public final static FixtureDef LINE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f, false, CATEGORYBIT_PLAYER, MASKBITS_LINE, (short) 0);

	/**
	 * Music is picked from the level number: levels below 16 get world 1, 16–30 world 2, 31–45
	 * world 3, and 46 and above world 4. For example, level 31 gets world3_music. The menu music
	 * paused here is resumed by disposeScene.
	 */
	public GameScene(int levelID) {
		resourcesManager.music_menu.pause();
		Log.e("XXXXXXXXXXXXXXXXXXXXX", resourcesManager.checkpointReached + "");
		resourcesManager.setCurrentLevel(levelID);
		hold = false;
		collidedWithEnemy = false;
		bulletCount = 0;
		score = 0;
		maximum_score = 1000;
		currentLevel = levelID;
		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		if (levelID < 16)
			music = ResourcesManager.getInstance().world1_music;
		else
			if (levelID >= 16 && levelID < 31)
				music = ResourcesManager.getInstance().world2_music;
			else
				if (levelID >= 31 && levelID < 46)
					music = ResourcesManager.getInstance().world3_music;
				else
					music = ResourcesManager.getInstance().world4_music;
		music.play();
		createHUD();
		createBackground();
		// Created before loadLevel because the finish zone and the boss both display it when
		// reached.
		finishedLevelScene = new FinishedLevelScene(vbom);
		createPhysics();
		loadLevel(currentLevel);
		initBullets();
	}

	/**
	 * Decides a player–enemy encounter. It returns NO_COLLISION when the sprites don't overlap. It
	 * returns DEFAULT when they overlap but nothing happens: no physics contact, the caller's
	 * collided flag is already set, the enemy is dead or suspended, or the player is protected.
	 * The caller's flag toggles like this: apart gives NO_COLLISION and sets it true; the first
	 * overlapping call sees true, returns DEFAULT and clears it; the next overlapping call can
	 * act.
	 */
	private COLLISION_STATE EnemyCollisionDetection(Player player, EnemyBase enemy, boolean collided, boolean bounceEnable) {
		COLLISION_STATE collision_state = COLLISION_STATE.DEFAULT;
		if (player.collidesWith(enemy)) {
			if (collidedWithEnemy && collided == false && enemy.isDead() == false) {
				boolean bounce = false;
				// Stomp test: the player's bottom edge plus half the enemy height plus 5 px must
				// be above the enemy's centre while the player falls (y grows upward). Example:
				// player y 200, height 64, gives bottom 168; an enemy of height 40 gives 168+20+5
				// = 193 > enemy y 190, so a falling player bounces.
				if (bounceEnable == true && player.getY() - player.getHeight() / 2 + enemy.getHeight() / 2 + 5 > enemy.getY() && player.getBody().getLinearVelocity().y < 0) bounce = true;
				// Star protection kills on contact without a bounce, and collidedWithEnemy then
				// stays true until endContact. A bounce clears it so the rebound cannot hit again.
				if (player.isProtectedByStar() || bounce) {
					if (bounce) {
						player.enemyBounce();
						collidedWithEnemy = false;
					}
					enemy.ManageCollision();
					addToScore(100);
					collision_state = COLLISION_STATE.ENEMY_DIE;
				} else {
					if (enemy.isSuspended() == false && player.isProtected() == false) {
						// decreaseLife returns the lives left. Zero ends the run through
						// playerDie; otherwise the HUD updates and setProtected(6) shields the
						// player against the repeated contacts that follow.
						if (player.decreaseLife() == 0) {
							music.pause();
							playerDie();
						} else {
							resourcesManager.lostLife_sound.play();
							changeLifes();
							player.setProtected(6);
						}
						collision_state = COLLISION_STATE.PLAYER_DIE;
					}
				}
			}
		} else
			collision_state = COLLISION_STATE.NO_COLLISION;
		return collision_state;
	}

	/**
	 * Bodies are told apart by string user data ("player", "ground", "trap", "star", "bullet",
	 * "enemy"), and the foot sensor fixture by its "foot" user data. Box2D gives no fixed A/B
	 * order, so most pairs are tested both ways round. Bodies without user data are ignored.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					// A foot touching ground counts a contact, marks the player grounded, resumes
					// the run animation if running, and shows tile 0 when standing still with
					// lives left.
					if (x2.getBody().getUserData().equals("player") && x1.getBody().getUserData().equals("ground")) {
						if (x2.getUserData().toString().equals("foot")) {
							player.increaseFootContacts();
							player.onGround = true;
							if (player.isRunning() && !player.isAnimationRunning()) player.startAnimation();
							if (x2.getBody().getLinearVelocity().x == 0 && player.getLifes() > 0) player.setCurrentTileIndex(0);
						}
					} else
						if (x1.getBody().getUserData().equals("player") && x2.getBody().getUserData().equals("ground")) {
							if (x1.getUserData().toString().equals("foot")) {
								player.increaseFootContacts();
								player.onGround = true;
								if (player.isRunning() && !player.isAnimationRunning()) player.startAnimation();
								if (x1.getBody().getLinearVelocity().x == 0 && player.getLifes() > 0) player.setCurrentTileIndex(0);
							}
						} else
							if (x2.getBody().getUserData().equals("player") && x1.getBody().getUserData().equals("trap")) playerDie(); else
								if (x2.getBody().getUserData().equals("trap") && x1.getBody().getUserData().equals("player")) playerDie(); else
									if (x2.getBody().getUserData().equals("star") && x1.getBody().getUserData().equals("ground")) {
										int speed = 5;
										if (starBody.getLinearVelocity().x < 0) speed = -5;
										starBody.setLinearVelocity(new Vector2(speed, 17));
									} else
										if (x2.getBody().getUserData().equals("bullet") && (x1.getBody().getUserData().equals("ground") || x1.getBody().getUserData().equals("physics"))) x2.getBody().setLinearVelocity(new Vector2(x2.getBody().getLinearVelocity().x, 7)); else
											if (x2.getBody().getUserData().equals("player") && x1.getBody().getUserData().equals("enemy")) collidedWithEnemy = true; else
												if (x2.getBody().getUserData().equals("enemy") && x1.getBody().getUserData().equals("player")) collidedWithEnemy = true;
				}
			}

			// The foot leaving ground ends the grounded state. With lives left, it shows airborne
			// tile 9, or after a jump plays the jump frames. The array holds one duration per
			// tile; only the last two are nonzero, 90 ms each, with no looping. The jumped flag is
			// then cleared.
			public void endContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					if (x1.getBody().getUserData().equals("ground") && x2.getBody().getUserData().equals("player")) {
						if (x2.getUserData().toString().equals("foot") && player.getLifes() > 0) {
							player.onGround = false;
							player.decreaseFootContacts();
							player.stopAnimation();
							if (player.getLifes() > 0) {
								if (!player.jumped) player.setCurrentTileIndex(9); else {
									player.animate(new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 90, 90 }, false);
									player.jumped = false;
								}
							}
						}
					} else
						if (x2.getBody().getUserData().equals("ground") && x1.getBody().getUserData().equals("player")) {
							if (x1.getUserData().toString().equals("foot") && player.getLifes() > 0) {
								player.onGround = false;
								player.decreaseFootContacts();
								player.stopAnimation();
								if (player.getLifes() > 0) {
									if (player.jumped) {
										player.animate(new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 90, 90 }, false);
										player.jumped = false;
									} else
										player.setCurrentTileIndex(9);
								}
							}
						} else
							if (x2.getBody().getUserData().equals("player") && x1.getBody().getUserData().equals("enemy")) {
								collidedWithEnemy = false;
							} else
								if (x2.getBody().getUserData().equals("enemy") && x1.getBody().getUserData().equals("player")) collidedWithEnemy = false;
				}
			}

			// Disabling the contact in preSolve applies to the current step only. Player and enemy
			// bodies therefore never push each other, yet begin/endContact keep firing and keep
			// collidedWithEnemy current.
			public void preSolve(Contact contact, Manifold oldManifold) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					if (x2.getBody().getUserData().equals("player") && x1.getBody().getUserData().equals("enemy")) {
						contact.setEnabled(false);
					} else
						if (x2.getBody().getUserData().equals("enemy") && x1.getBody().getUserData().equals("player")) contact.setEnabled(false);
				}

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {}
		};
		return contactListener;
	}

	/**
	 * A screen-sized sprite wrapped in a SpriteBackground, so it is drawn behind everything and
	 * does not move with the map. Dithering is enabled just before it draws.
	 */
	private void createBackground() {
		Sprite sp = new Sprite(600, 352, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.background_region, vbom, PositionTextureCoordinatesShaderProgram.getInstance()) {
			@Override
			protected void preDraw(GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			};
		};
		setBackground(new SpriteBackground(sp));
	}

	/**
	 * Spawns one enemy from a TMX object and a type string, wiring its Collided to
	 * EnemyCollisionDetection and the bullet pool. TMX positions are top-left and measured
	 * downward, so y becomes 704 - y - h/2. Example: object y 600, height 32 gives 704-600-16 =
	 * 88, the centre measured upward. The 100 is added before the type is matched, so a type
	 * matching no branch still adds it.
	 */
	private void createEnemy(final TMXObject object, String type) {
		maximum_score += 100;
		if (type.equals("worm")) attachChild(new Beetle(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.beetle_region, vbom, 1, physicsWorld, BodyDef.BodyType.DynamicBody, ENEMY_FIXTURE_DEF, camera) {
				boolean collided = false;

				public void Collided() {
					switch (EnemyCollisionDetection(player, this, collided, true)) {
					case ENEMY_DIE:
						resourcesManager.hit_sound.play();
						collided = true;
						break;

					case PLAYER_DIE:
						break;

					case NO_COLLISION:
						collided = true;
						break;

					case DEFAULT:
						collided = false;
						break;
					}

					// Bullets and enemies do not collide physically, so this overlap scan is the
					// only bullet-hit path. Each live bullet touching a living enemy scores 100,
					// calls ManageCollision and returns to the pool. The loop checks isDead again
					// before each remaining bullet.
					for (int i = 0; i < activeBullets.size(); i++) {
						if (isDead() == false && activeBullets.get(i).body.isActive()) {
							if (collidesWith(activeBullets.get(i))) {
								addToScore(100);
								ManageCollision();
								activeBullets.get(i).deactivateBullet();
							}
						}
					}
				}
			});
		else
			if (type.equals("snail")) attachChild(new Snail(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.snail_region, vbom, 2, physicsWorld, BodyDef.BodyType.DynamicBody, ENEMY_FIXTURE_DEF, camera) {
					boolean collided = false;

					public void Collided() {
						switch (EnemyCollisionDetection(player, this, collided, true)) {
						case ENEMY_DIE:
							collided = true;
							resourcesManager.hit_sound.play();
							break;

						case PLAYER_DIE:
							break;

						case NO_COLLISION:
							collided = true;
							break;

						case DEFAULT:
							collided = false;
							break;
						}
						for (int i = 0; i < activeBullets.size(); i++) {
							if (isDead() == false && activeBullets.get(i).body.isActive()) {
								if (collidesWith(activeBullets.get(i))) {
									addToScore(100);
									ManageCollision();
									activeBullets.get(i).deactivateBullet();
								}
							}
						}
					}
				});
			else
				if (type.equals("hedgehog")) attachChild(new Hedgehog(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.hedgehog_region, vbom, 1, physicsWorld, BodyDef.BodyType.DynamicBody, ENEMY_FIXTURE_DEF, camera) {
						boolean collided = false;

						public void Collided() {
							// bounceEnable is false, so stomping does not hurt a hedgehog. Only
							// star protection or bullets defeat it; otherwise contact costs a
							// life.
							switch (EnemyCollisionDetection(player, this, collided, false)) {
							case ENEMY_DIE:
								resourcesManager.hit_sound.play();
								collided = true;
								break;

							case PLAYER_DIE:
								break;

							case NO_COLLISION:
								collided = true;
								break;

							case DEFAULT:
								collided = false;
								break;
							}
							for (int i = 0; i < activeBullets.size(); i++) {
								if (isDead() == false && activeBullets.get(i).body.isActive()) {
									if (collidesWith(activeBullets.get(i))) {
										addToScore(100);
										ManageCollision();
										activeBullets.get(i).deactivateBullet();
									}
								}
							}
						}
					});
				else
					if (type.equals("spider")) attachChild(new Spider(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.spider_region, vbom, 2, physicsWorld, BodyDef.BodyType.KinematicBody, ENEMY_FIXTURE_DEF, camera) {
							boolean collided = false;

							public void Collided() {
								switch (EnemyCollisionDetection(player, this, collided, true)) {
								case ENEMY_DIE:
									resourcesManager.hit_sound.play();
									collided = true;
									break;

								case PLAYER_DIE:
									break;

								case NO_COLLISION:
									collided = true;
									break;

								case DEFAULT:
									collided = false;
									break;
								}
								// While life > 1, touching the line with star protection calls
								// ManageCollision. Unprotected, it also calls ManageCollision and
								// costs a life, ending the run at zero.
								if (player.collidesWith(getLine()) && life > 1) {
									if (player.isProtectedByStar()) {
										ManageCollision();
										collided = true;
									} else
										if (player.isProtected() == false) {
											ManageCollision();
											if (player.decreaseLife() == 0) {
												music.pause();
												playerDie();
											} else {
												resourcesManager.lostLife_sound.play();
												changeLifes();
												player.setProtected(6);
											}
											collided = true;
										}
								}
								for (int i = 0; i < activeBullets.size(); i++) {
									if (isDead() == false && activeBullets.get(i).body.isActive()) {
										// A bullet counts as a hit if it touches the spider or,
										// while life > 1, its line.
										if (collidesWith(activeBullets.get(i)) || (life > 1 && getLine().collidesWith(activeBullets.get(i)))) {
											addToScore(100);
											ManageCollision();
											activeBullets.get(i).deactivateBullet();
										}
									}
								}
							}
						});
					else
						if (type.equals("bird")) {

							// Bird body is kinematic with the bird fixture, and it drops eggs on a
							// timer defined below.
							final Bird bird = new Bird(object.getX() - getWidth() / 2, 704 - object.getY() - getHeight() / 2, resourcesManager.bird_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, ENEMY_BIRD_FIXTURE_DEF, camera) {
									boolean collided = false;

									public void Collided() {
										switch (EnemyCollisionDetection(player, this, collided, true)) {
										case ENEMY_DIE:
											resourcesManager.hit_sound.play();
											collided = true;
											break;

										case PLAYER_DIE:
											break;

										case NO_COLLISION:
											collided = true;
											break;

										case DEFAULT:
											collided = false;
											break;
										}
										for (int i = 0; i < activeBullets.size(); i++) {
											if (isDead() == false && activeBullets.get(i).body.isActive()) {
												if (collidesWith(activeBullets.get(i))) {
													addToScore(100);
													ManageCollision();
													activeBullets.get(i).deactivateBullet();
												}
											}
										}

									}
								};

							// Every 5 seconds a started, living bird shifts its tile index by 4 to
							// its egg-dropping frames and runs a six-duration sequence with loop
							// count 4. When that ends, it shifts back, resumes its three-frame
							// flight loop and spawns an egg a third of its height below its
							// centre, facing the same way.
							ITimerCallback birdTimer = new ITimerCallback() {
								public void onTimePassed(final TimerHandler pTimerHandler) {
									if (bird.started && bird.isDead() == false) {

										bird.setCurrentTileIndex(bird.getCurrentTileIndex() + 4);
										bird.animate(new long[] { 0, 0, 0, 120, 120, 120 }, 4, new AnimatedSprite.IAnimationListener() {
												public void onAnimationStarted(AnimatedSprite arg0, int arg1) {}

												public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1, int arg2) {}

												public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1, int arg2) {}

												public void onAnimationFinished(AnimatedSprite arg0) {
													bird.setCurrentTileIndex(bird.getCurrentTileIndex() - 4);
													bird.animate(new long[] { 120, 120, 120 });
													// Eggs are dynamic, so they fall. They use the bird
													// fixture and add nothing to maximum_score.
													// bounceEnable is false, so they cannot be stomped.
													Egg egg = new Egg(bird.getX(), bird.getY() - bird.getHeight() / 3, resourcesManager.egg_region, vbom, 1, physicsWorld, BodyDef.BodyType.DynamicBody, ENEMY_BIRD_FIXTURE_DEF, camera) {
															boolean collided = false;

															public void Collided() {
																switch (EnemyCollisionDetection(player, this, collided, false)) {
																case ENEMY_DIE:
																	resourcesManager.hit_sound.play();
																	collided = true;
																	break;

																case PLAYER_DIE:
																	break;

																case NO_COLLISION:
																	collided = true;
																	break;

																case DEFAULT:
																	collided = false;
																	break;
																}
																for (int i = 0; i < activeBullets.size(); i++) {
																	if (isDead() == false && activeBullets.get(i).body.isActive()) {
																		if (collidesWith(activeBullets.get(i))) {
																			addToScore(100);
																			ManageCollision();
																			activeBullets.get(i).deactivateBullet();
																		}
																	}
																}
															}
														};
													if (bird.isFlippedHorizontal()) egg.setFlippedHorizontal(true);
													GameScene.this.attachChild(egg);
												}
											});
									}
								}
							};
							bird.registerUpdateHandler(new TimerHandler(5, true, birdTimer));
							attachChild(bird);
						} else
							if (type.equals("vbird")) attachChild(new BirdVertical(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.vbird_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, ENEMY_BIRD_FIXTURE_DEF, camera) {
									boolean collided = false;

									public void Collided() {
										switch (EnemyCollisionDetection(player, this, collided, true)) {
										case ENEMY_DIE:
											resourcesManager.hit_sound.play();
											collided = true;
											break;

										case PLAYER_DIE:
											break;

										case NO_COLLISION:
											collided = true;
											break;

										case DEFAULT:
											collided = false;
											break;
										}
										for (int i = 0; i < activeBullets.size(); i++) {
											if (isDead() == false && activeBullets.get(i).body.isActive()) {
												if (collidesWith(activeBullets.get(i))) {
													addToScore(100);
													ManageCollision();
													activeBullets.get(i).deactivateBullet();
												}
											}
										}

									}
								});
							else
								if (type.equals("bee")) attachChild(new Bee(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.bee_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, ENEMY_BIRD_FIXTURE_DEF, camera, player) {
										boolean collided = false;

										public void Collided() {
											switch (EnemyCollisionDetection(player, this, collided, true)) {
											case ENEMY_DIE:
												resourcesManager.hit_sound.play();
												collided = true;
												break;

											case PLAYER_DIE:
												break;

											case NO_COLLISION:
												collided = true;
												break;

											case DEFAULT:
												collided = false;
												break;
											}
											for (int i = 0; i < activeBullets.size(); i++) {
												if (isDead() == false && activeBullets.get(i).body.isActive())
													if (collidesWith(activeBullets.get(i))) {
														addToScore(100);
														// A shot bee stops its scripted movement and jumps
														// its body to the sprite position in metres (32 px
														// per metre, so x 640 becomes 20). Switching the
														// body to dynamic then lets gravity drop it before
														// ManageCollision.
														clearEntityModifiers();
														body.setTransform(getX() / 32, getY() / 32, 0);
														body.setType(BodyDef.BodyType.DynamicBody);
														ManageCollision();
														activeBullets.get(i).deactivateBullet();
													}
											}
										}
									});
								else
									if (type.equals("frog")) attachChild(new Frog(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.frog_region, vbom, 1, physicsWorld, BodyDef.BodyType.DynamicBody, ENEMY_BIRD_FIXTURE_DEF, camera) {
											boolean collided = false;

											public void Collided() {
												switch (EnemyCollisionDetection(player, this, collided, true)) {
												case ENEMY_DIE:
													resourcesManager.hit_sound.play();
													collided = true;
													break;

												case PLAYER_DIE:
													break;

												case NO_COLLISION:
													collided = true;
													break;

												case DEFAULT:
													collided = false;
													break;
												}
												for (int i = 0; i < activeBullets.size(); i++) {
													if (isDead() == false && activeBullets.get(i).body.isActive()) {
														if (collidesWith(activeBullets.get(i))) {
															addToScore(100);
															ManageCollision();
															activeBullets.get(i).deactivateBullet();
														}
													}
												}

											}
										});
									else
										if (type.equals("chain")) {
											maximum_score -= 100;
											attachChild(new Chain(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.chain_region, vbom, camera) {
													public void Collided() {
														if (collidesWith(player) && player.isProtectedByStar() == false && player.isProtected() == false) {
															if (player.decreaseLife() != 0) {
																resourcesManager.lostLife_sound.play();
																changeLifes();
																player.setProtected(6);
															} else {
																music.pause();
																playerDie();
															}
														}
													}
												});
										} else
											if (type.equals("fireball")) {
												maximum_score -= 100;
												attachChild(new Fireball(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.fireball_enemy_region, vbom, camera) {
														public void Collided() {
															if (collidesWith(player) && player.isProtectedByStar() == false && player.isProtected() == false) {
																if (player.decreaseLife() != 0) {
																	resourcesManager.lostLife_sound.play();
																	changeLifes();
																	player.setProtected(6);
																} else {
																	music.pause();
																	playerDie();
																}
															}
														}
													});
											} else
												if (type.equals("saw")) {
													maximum_score -= 100;
													// Saws are static and attached behind the map. They
													// have no bullet loop, so shots pass them, and they
													// add nothing to maximum_score.
													Saw saw = new Saw(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.saw_region, vbom, 1, physicsWorld, BodyDef.BodyType.StaticBody, ENEMY_FIXTURE_DEF, camera) {
														boolean collided = false;

														public void Collided() {
															switch (EnemyCollisionDetection(player, this, collided, false)) {
															case ENEMY_DIE:
																resourcesManager.hit_sound.play();
																collided = true;
																break;

															case PLAYER_DIE:
																break;

															case NO_COLLISION:
																collided = true;
																break;

															case DEFAULT:
																collided = false;
																break;
															}
														}
													};
													behindTMXMap.attachChild(saw);
												} else
													if (type.equals("cactus")) {
														// Cacti are static and drawn behind the map. Unlike
														// saws, they can be shot for 100 and keep their 100
														// in maximum_score.
														Cactus cactus = new Cactus(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.cactus_region, vbom, 1, physicsWorld, BodyDef.BodyType.StaticBody, ENEMY_FIXTURE_DEF, camera) {
															boolean collided = false;

															public void Collided() {
																switch (EnemyCollisionDetection(player, this, collided, false)) {
																case ENEMY_DIE:
																	resourcesManager.hit_sound.play();
																	collided = true;
																	break;

																case PLAYER_DIE:
																	break;

																case NO_COLLISION:
																	collided = true;
																	break;

																case DEFAULT:
																	collided = false;
																	break;
																}
																for (int i = 0; i < activeBullets.size(); i++) {
																	if (isDead() == false && activeBullets.get(i).body.isActive()) {
																		if (collidesWith(activeBullets.get(i))) {
																			addToScore(100);
																			ManageCollision();
																			activeBullets.get(i).deactivateBullet();
																		}
																	}
																}
															}
														};
														behindTMXMap.attachChild(cactus);

													} else
														if (type.equals("skeleton")) {
															maximum_score += 7000;
															// Property 0 holds the type string, so the boss
															// variant is read from property 1. Integer.parseInt
															// throws NumberFormatException if that value is not
															// a whole number.
															final int skeletonType = Integer.parseInt(object.getTMXObjectProperties().get(1).getValue());
															attachChild(new Skeleton(object.getX() + object.getWidth() / 2, 704 - object.getY() - object.getHeight() / 2, resourcesManager.skeleton_region, vbom, 5, physicsWorld, BodyDef.BodyType.DynamicBody, ENEMY_FIXTURE_DEF, camera, skeletonType) {
																	boolean collided = false;

																	public void Collided() {
																		switch (EnemyCollisionDetection(player, this, collided, true)) {
																		case ENEMY_DIE:
																			resourcesManager.hit_sound.play();
																			collided = true;
																			break;

																		case PLAYER_DIE:
																			break;

																		case NO_COLLISION:
																			collided = true;
																			break;

																		case DEFAULT:
																			collided = false;
																			break;
																		}
																		// Bullets touching the boss are only returned to the
																		// pool here; this loop gives no score and calls no
																		// ManageCollision.
																		for (int i = 0; i < activeBullets.size(); i++) {
																			if (isDead() == false && activeBullets.get(i).body.isActive())
																				if (collidesWith(activeBullets.get(i)))
																					activeBullets.get(i).deactivateBullet();
																		}
																	}

																	public void onDie() {
																		SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
																		// Unlocks a world by level number: currentLevel / 16
																		// + 1. Level 15 writes "world_unlocked1" and level
																		// 30 writes "world_unlocked2".
																		prefs.edit().putBoolean("world_unlocked" + (currentLevel / 16 + 1), true).commit();
																		// Variant 8 ends with a non-cancelable dialog.
																		// Android dialogs must be shown on the UI thread,
																		// hence runOnUiThread. Its OK button resets the
																		// camera the same way disposeScene does and clears
																		// the checkpoint.
																		if (skeletonType == 8) {

																			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
																			dialogBuilder.setTitle(activity.getString(R.string.LevelComplete_text));
																			dialogBuilder.setMessage(activity.getString(R.string.CongratulateReward_text));
																			dialogBuilder.setCancelable(false);
																			dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(DialogInterface dialog, int which) {
																						ResourcesManager.getInstance().camera.setHUD(null);
																						ResourcesManager.getInstance().camera.setBounds(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
																						ResourcesManager.getInstance().camera.setChaseEntity(null);
																						ResourcesManager.getInstance().camera.setCenter(600, 240);
																						ResourcesManager.getInstance().checkpointReached = false;
																					}
																				});

																			activity.runOnUiThread(new Runnable() {
																					public void run() {
																						dialogBuilder.show();
																					}
																				});
																		} else {
																			// Other variants run the finish-zone sequence, but
																			// with a 7000 bonus and the full score passed to
																			// display. The setIgnoreUpdate call here resolves to
																			// the Skeleton itself, not the scene.
																			addToScore(7000);
																			player.cancelRun();
																			music.pause();
																			resourcesManager.levelcomplete_sound.play();
																			player.setProtectedInfinite();
																			score += player.getLifes() * 500;
																			finishedLevelScene.display(GameScene.this, camera, currentLevel, score, maximum_score);
																			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
																			builder.setCancelable(false);
																			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(DialogInterface dialog, int which) {
																						dialog.dismiss();
																					}
																				});

																			activity.runOnUiThread(new Runnable() {
																					public void run() {
																						int world = currentLevel % 15;
																					}
																				});

																			prefs.edit().putInt("bullets", bulletCount).commit();
																			setIgnoreUpdate(true);
																		}
																	}

																	public void throwBone() {
																		// The bone starts at the boss's left edge, 25 px
																		// below its centre, and hurts on overlap like a
																		// chain.
																		BossBone bossBone = new BossBone(getX() - getWidth() / 2, getY() - 25, resourcesManager.boss_bone_region, vbom, camera) {
																				public void Collided() {
																					if (collidesWith(player) && player.isProtectedByStar() == false && player.isProtected() == false) {
																						if (player.decreaseLife() != 0) {
																							resourcesManager.lostLife_sound.play();
																							changeLifes();
																							player.setProtected(6);
																						} else {
																							music.pause();
																							playerDie();
																						}
																					}
																				}
																			};
																		GameScene.this.attachChild(bossBone);
																	}
																});

														}
	}

	/**
	 * Builds the on-screen controls and counters and hands them to the camera. All buttons share
	 * one arrow texture, rotated 270 and 90 for the two direction buttons.
	 */
	private void createHUD() {
		gameHUD = new HUD();

		ButtonSprite leftArrow = new ButtonSprite(100, 60, resourcesManager.jump_arrow_button_region, vbom) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// This button calls setRun(false) and the other setRun(true), so the
						// argument picks the run direction. Lifting the finger cancels the run.
						player.setRun(false);
						player.startAnimation();
						break;

					case TouchEvent.ACTION_UP:
						player.cancelRun();
						break;
					}
					return true;
				}
			};
		leftArrow.setRotation(270);
		leftArrow.setAlpha(0.65f);

		ButtonSprite rightArrow = new ButtonSprite(300, 60, resourcesManager.jump_arrow_button_region, vbom) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						player.setRun(true);
						player.startAnimation();
						break;

					case TouchEvent.ACTION_UP:
						player.cancelRun();
						break;

					// Unlike the other button, actions other than down and up go unhandled here
					// and return false.
					default:
						return false;
					}
					return true;
				}
			};
		rightArrow.setRotation(90);
		rightArrow.setAlpha(0.65f);

		ButtonSprite jumpArrow = new ButtonSprite(1100, 60, resourcesManager.jump_arrow_button_region, vbom) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Press: mark the hold, schedule a one-shot retry after 3 seconds, then
						// jump now. A jump that takes off puffs fog at the player's feet.
						// dialogShowCount is counted up to 1.
						hold = true;
						this.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
								public void onTimePassed(final TimerHandler pTimerHandler) {
									if (hold) {
										if (player.jump()) {
											fog.show(player.getX(), player.getY() - player.getHeight() / 3);
											if (prefs.getInt("dialogShowCount", 0) < 1) prefs.edit().putInt("dialogShowCount", prefs.getInt("dialogShowCount", 0) + 1).commit();
										}
									}
								}
							}));
						// Only the first counted successful jump breaks out with hold still true.
						// Every later press reaches hold = false at once, so the 3-second timer
						// then finds hold false.
						if (player.jump()) {
							fog.show(player.getX(), player.getY() - player.getHeight() / 3);
							if (prefs.getInt("dialogShowCount", 0) < 1) {
								prefs.edit().putInt("dialogShowCount", prefs.getInt("dialogShowCount", 0) + 1).commit();
								break;
							}
						}
						// otherwise falls through and releases the hold
					case TouchEvent.ACTION_UP:
						hold = false;
						break;
					}
					return true;
				}
			};
		jumpArrow.setAlpha(0.65f);

		shotArrow = new ButtonSprite(1100, 280, resourcesManager.shot_button_region, vbom) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Fires the first inactive pooled bullet, then stops the scan, so one tap
						// fires one bullet. If all five are in flight, nothing happens and the
						// count is kept. Speed ±15 follows the player's facing, and the bullet
						// starts 15 px ahead of the player, converted to metres by ÷32.
						if (bulletCount > 0) {
							for (int i = 0; i < activeBullets.size(); i++) {
								Body body = activeBullets.get(i).body;
								if (body.isActive() == false) {
									resourcesManager.shot_sound.play();
									activeBullets.get(i).setVisible(true);
									body.setActive(true);
									float speed = 15;
									activeBullets.get(i).setFlippedHorizontal(false);
									if (player.isFlippedHorizontal()) {
										speed = -15;
										activeBullets.get(i).setFlippedHorizontal(true);
									}
									body.setTransform((player.getX() + speed) / 32, player.getY() / 32, 0);
									activeBullets.get(i).setCanUpdate();
									// initVelocity records the launch sign. The bullet's update
									// compares it with the live x velocity to notice when the
									// bullet has stopped or turned back.
									activeBullets.get(i).initVelocity = speed;
									activeBullets.get(i).stopAnimation();
									activeBullets.get(i).setCurrentTileIndex(0);
									body.setLinearVelocity(speed, 3);
									activeBullets.get(i).startRotation(speed);
									changeBullets(-1);
									break;
								}
							}
						}
						break;
					}
					return true;
				}
			};
		shotArrow.setAlpha(0.3f);

		ButtonSprite pause = new ButtonSprite(1120, 624, resourcesManager.pause_button_region, vbom) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// Release opens pause dialog 3 as a child scene, hides the HUD and freezes
					// scene updates, so the physics world stops stepping too. Press only plays a
					// sound.
					if (pSceneTouchEvent.isActionUp())
					{
						gameHUD.setY(-1200);
						mDialog = new DialogScene(3);
						setChildScene(mDialog);
						GameScene.this.setIgnoreUpdate(true);
						music.pause();
					} else
						if (pSceneTouchEvent.isActionDown()) {
							resourcesManager.bubble_sound.play();
							Log.e("Camera Possition", "X: " + resourcesManager.camera.getCenterX() + ", Y: " + resourcesManager.camera.getCenterY());
							Log.e("HUD Possition", "X: " + gameHUD.getX() + ", Y: " + gameHUD.getY());
						}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};

		pause.setAlpha(0.65f);

		// The initial string sets the Text's character capacity, so later setText calls have 17
		// characters to work with. The text is then reset to the real value.
		scoreText = new Text(40, 635, resourcesManager.main_font, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		// Anchoring at (0,0) places these HUD items by their bottom-left corners.
		scoreText.setAnchorCenter(0, 0);
		scoreText.setText("Score:  " + 0);

		Sprite liveIcon = new Sprite(35, 580, resourcesManager.player_lifes_region, vbom);
		liveIcon.setAnchorCenter(0, 0);
		gameHUD.attachChild(liveIcon);

		lifeText = new Text(90, 575, resourcesManager.main_font, "123456", vbom);
		lifeText.setAnchorCenter(0, 0);
		gameHUD.attachChild(lifeText);

		Sprite bulletIcon = new Sprite(35, 525, resourcesManager.bullet_hud_region, vbom);
		bulletIcon.setAnchorCenter(0, 0);
		gameHUD.attachChild(bulletIcon);

		bulletText = new Text(90, 520, resourcesManager.main_font, "012345678910", vbom);
		bulletText.setAnchorCenter(0, 0);
		gameHUD.attachChild(bulletText);

		// Binds move and up events to the area that received the down event, so a button sees
		// ACTION_UP even when the finger slides off it.
		gameHUD.setTouchAreaBindingOnActionDownEnabled(true);

		gameHUD.registerTouchArea(leftArrow);
		gameHUD.registerTouchArea(rightArrow);
		gameHUD.registerTouchArea(jumpArrow);
		gameHUD.registerTouchArea(shotArrow);
		gameHUD.registerTouchArea(pause);

		gameHUD.attachChild(leftArrow);
		gameHUD.attachChild(rightArrow);
		gameHUD.attachChild(jumpArrow);
		gameHUD.attachChild(shotArrow);
		gameHUD.attachChild(pause);

		gameHUD.attachChild(scoreText);

		camera.setHUD(gameHUD);
	}

	public HUD getHUD() {
		return gameHUD;
	}

	private void createPhysics() {
		// Steps at a fixed 60 Hz with gravity 25 m/s² pulling down (y points up), sleeping
		// disabled, and 8 velocity and 3 position iterations. It is registered as an update
		// handler, so it steps only while the scene updates.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -25), false, 8, 3);
		physicsWorld.setContactListener(contactListener());
		registerUpdateHandler(physicsWorld);
	}

	private void initBullets() {
		activeBullets = new ArrayList<FlameBullet>();
		for (int i = 0; i < 5; i++) {
			// All five bullets start at (100,100) and stay in the scene permanently. Firing only
			// activates and repositions their bodies.
			FlameBullet bullet = new FlameBullet(100, 100, resourcesManager.flame_bullet_region, vbom, physicsWorld, BULLET_FIXTURE_DEF) {
					@Override
					public void update() {
						if (this.canUpdate() && body.isActive()) {
							// Deactivates a flying bullet once its x velocity no longer has its
							// launch sign, meaning it was stopped or sent back by a wall. It is
							// also deactivated when more than 650 px from the camera centre
							// horizontally: with the centre at 1000, a bullet at 1700 (> 1650)
							// goes back to the pool.
							if ((initVelocity < 0 && body.getLinearVelocity().x >= 0) || (initVelocity > 0 && body.getLinearVelocity().x <= 0)) deactivateBullet();
							if (getX() > camera.getCenterX() + 650 || getX() < camera.getCenterX() - 650) deactivateBullet();
						}
					}
				};
			attachChild(bullet);
			activeBullets.add(bullet);
		}
	}

	/**
	 * Loads level/level<N>.tmx from assets and dispatches each object group by name; load
	 * exceptions are only logged. Groups run in map order. TMX y is flipped with 704 - y, treating
	 * 704 px as the map height. Fog and then the player are attached last, so they draw over
	 * everything loaded here.
	 */
	private void loadLevel(int levelID) {
		behindTMXMap = new Entity();
		attachChild(behindTMXMap);

		try {
			final TMXLoader tmxLoader = new TMXLoader(ResourcesManager.getInstance().activity.getAssets(), ResourcesManager.getInstance().activity.getTextureManager(), TextureOptions.BILINEAR, vbom);
			this.mTMXTiledMap = tmxLoader.loadFromAsset("level/level" + levelID + ".tmx");
			mTMXTiledMap.setOffsetCenter(0, 0);
		} catch (final TMXLoadException e) {
			Debug.e(e);
		}
		this.attachChild(this.mTMXTiledMap);

		// Camera bounds equal the map's pixel size, for example 200 columns × 32 px = 6400 px
		// wide.
		camera.setBounds(0, 0, this.mTMXTiledMap.getTileColumns() * this.mTMXTiledMap.getTileWidth(), this.mTMXTiledMap.getTileRows() * this.mTMXTiledMap.getTileHeight());
		camera.setBoundsEnabled(true);

		ArrayList<TMXObjectGroup> listObjectGroups = this.mTMXTiledMap.getTMXObjectGroups();

		// Density 0, elasticity 0, friction 0.5 with default collision filtering; used only for
		// trap boxes.
		FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0.5f);

		for (TMXObjectGroup object : listObjectGroups) {
			ArrayList<TMXObject> list = object.getTMXObjects();
			if (object.getName().equals("physics")) {
				for (TMXObject obj : list) Physics.createBody(obj, physicsWorld, PHYSICS_FIXTURE_DEF, PHYSICS_SLOPINGFIXTURE_DEF);
			} else
				if (object.getName().equals("coins")) {
					int i = 0;
					for (final TMXObject obj : list) {
						maximum_score += 50;
						// Coins alternate their up flag, starting with true for the first coin in
						// the group.
						final boolean up = i++ % 2 == 0;
						this.attachChild(new Coin(obj.getX(), 704 - obj.getY(), resourcesManager.coin_region, vbom, up) {
								boolean collided = false;

								public void Collided() {
									if (collided == false && player.collidesWith(this)) {
										collidedStart();
										collided = true;
										resourcesManager.coin_sound.play();
										addToScore(50);
									}
								}
							});

					}
				} else
					if (object.getName().equals("checkpoint")) {
						for (final TMXObject obj : list) {
							final Sprite flag1Sprite = new Sprite(obj.getX(), 704 - obj.getY(), resourcesManager.flag1_region, vbom);
							flag1Sprite.setY(flag1Sprite.getY() - flag1Sprite.getHeight() / 2);
							// The flag cloth sits on the pole 140 px up if the checkpoint was
							// already reached, otherwise 15 px up. 140 - 15 = 125, exactly the
							// distance the MoveYModifier raises it on first touch, so a reloaded
							// level shows it where the animation left it.
							final AnimatedSprite flag2Sprite = new AnimatedSprite(obj.getX(), 0, resourcesManager.flag2_region, vbom);
							flag2Sprite.setX(flag2Sprite.getX() + flag2Sprite.getWidth() / 2 - 6);
							if (resourcesManager.checkpointReached)
								flag2Sprite.setY(140 + flag1Sprite.getY() - flag1Sprite.getHeight() / 2 + flag2Sprite.getHeight() / 2);
							else
								flag2Sprite.setY(15 + flag1Sprite.getY() - flag1Sprite.getHeight() / 2 + flag2Sprite.getHeight() / 2);
							flag2Sprite.animate(140);
							flag1Sprite.registerUpdateHandler(new IUpdateHandler() {
									boolean collided = false;

									public void onUpdate(float pSecondsElapsed) {
										// On first touch, stores the respawn point in metres at
										// the pole's x. Its y is the pole's bottom plus half the
										// player's height, so the player reappears standing. The
										// current score is stored too.
										// resourcesManager.checkpointReached makes the flag
										// trigger once per run.
										if (resourcesManager.checkpointReached == false && collided == false && flag1Sprite.collidesWith(player)) {
											resourcesManager.bonus_sound.play();
											resourcesManager.checkpointPositionX = flag1Sprite.getX() / 32;
											resourcesManager.checkpointPositionY = (flag1Sprite.getY() - flag1Sprite.getHeight() / 2 + player.getHeight() / 2) / 32;
											resourcesManager.checkpointReached = true;
											Log.e("YYYYYYYYYYYY", resourcesManager.checkpointReached + "");
											resourcesManager.score = score;
											flag2Sprite.registerEntityModifier(new MoveYModifier(1, flag2Sprite.getY(), 125 + flag2Sprite.getY()));
											collided = true;
										}
									}

									public void reset() {}
								});

							attachChild(flag1Sprite);
							attachChild(flag2Sprite);
						}
					} else
						if (object.getName().equals("bonus_blocks")) {
							for (final TMXObject obj : list) {
								this.attachChild(new BonusBlock(obj.getX(), 704 - obj.getY(), resourcesManager.bonus_block_region, vbom) {
										private boolean touched = false;

										public void Collided() {
											// A block triggers once, when the player overlaps it
											// moving upward, with the player's centre below the
											// block's and within ±width/2.5 of its centre. For a
											// 40 px block that is ±16 px. Property 0 names the
											// contents; a block without properties only runs
											// afterCollision.
											if (touched == false && (player.collidesWith(this) && player.getBody().getLinearVelocity().y > 0f && player.getY() < getY() && player.getX() > getX() - getWidth() / 2.5 && player.getX() < getX() + getWidth() / 2.5)) {
												touched = true;
												final TMXProperties<TMXObjectProperty> props = obj.getTMXObjectProperties();
												if (props.size() != 0) {
													if (props.get(0).getValue().equals("coin")) {
														resourcesManager.coin_sound.play();
														GameScene.this.attachChild(new BonusCoin(getX(), getY() + getHeight() / 2 + 20 + resourcesManager.coin_region.getHeight() / 2, resourcesManager.coin_region, vbom));
														addToScore(50);
														// A block coin raises score and maximum_score by the
														// same 50, so it leaves the gap between them
														// unchanged.
														maximum_score += 50;
													} else {
														resourcesManager.hitblock_sound.play();
														if (props.get(0).getValue().equals("star")) {
															maximum_score += 500;
															// The star gets elasticity 1 and its body goes into
															// starBody, so beginContact can keep it hopping
															// across the ground.
															Star star = new Star(1 + getX(), getY() + getHeight() / 2 + 50, resourcesManager.bonus_star_region, vbom, physicsWorld, PhysicsFactory.createFixtureDef(0, 1f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0)) {
																	boolean collided = false;

																	public void Collided() {
																		if (collided == false && player.collidesWith(this)) {
																			resourcesManager.bonus_sound.play();
																			collidedStart();
																			collided = true;
																			addToScore(500);
																			player.setProtectedByStar(15);
																		}
																	}
																};
															starBody = star.getBody();
															GameScene.this.attachChild(star);
														} else
															if (props.get(0).getValue().equals("diamond")) {
																maximum_score += 1500;
																Diamond diamond = new Diamond(1 + getX(), getY() + getHeight() / 2 + 20, resourcesManager.diamond_region, vbom, physicsWorld, PhysicsFactory.createFixtureDef(0, 0.6f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0)) {
																		boolean collided = false;

																		public void Collided() {
																			if (collided == false && player.collidesWith(this)) {
																				collidedStart();
																				collided = true;
																				resourcesManager.bonus_sound.play();
																				addToScore(1500);
																			}
																		}
																	};
																GameScene.this.attachChild(diamond);
															} else
																if (props.get(0).getValue().equals("jump")) {
																	maximum_score += 500;
																	JumpShoes jumpShoes = new JumpShoes(1 + getX(), getY() + getHeight() / 2 + 20, resourcesManager.jump_shoes_region, vbom, physicsWorld, PhysicsFactory.createFixtureDef(0, 0.85f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0)) {
																			boolean collided = false;

																			public void Collided() {
																				if (collided == false && player.collidesWith(this)) {
																					resourcesManager.bonus_sound.play();
																					player.setJumpHigh();
																					collidedStart();
																					collided = true;
																					addToScore(500);
																				}
																			}
																		};
																	GameScene.this.attachChild(jumpShoes);
																} else
																	if (props.get(0).getValue().equals("run")) {
																		maximum_score += 500;
																		JumpShoes runShoes = new JumpShoes(1 + getX(), getY() + getHeight() / 2 + 20, resourcesManager.run_shoes_region, vbom, physicsWorld, PhysicsFactory.createFixtureDef(0, 0.6f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0)) {
																				boolean collided = false;

																				public void Collided() {
																					if (collided == false && player.collidesWith(this)) {
																						resourcesManager.bonus_sound.play();
																						player.setRunFaster();
																						collidedStart();
																						collided = true;
																						addToScore(500);
																					}
																				}
																			};
																		GameScene.this.attachChild(runShoes);
																	} else
																		if (props.get(0).getValue().equals("bullet")) {
																			// Bullet bonuses add 10 shots but no score and
																			// nothing to maximum_score.
																			BonusBullet bonusBullet = new BonusBullet(1 + getX(), getY() + getHeight() / 2 + 20, resourcesManager.flame_bullet_region, vbom, physicsWorld, PhysicsFactory.createFixtureDef(0, 0.85f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0)) {
																					boolean collided = false;

																					public void Collided() {
																						if (collided == false && player.collidesWith(this)) {
																							resourcesManager.bonus_sound.play();
																							changeBullets(10);
																							collidedStart();
																							collided = true;
																						}
																					}
																				};
																			bonusBullet.setScale(1.3f);
																			GameScene.this.attachChild(bonusBullet);
																		}
													}
												}
												afterCollision();
											}
										}
									});
							}
						} else
							if (object.getName().equals("finish")) {
								final TMXObject finish = list.get(0);
								// Invisible trigger zone. On overlap it stops the player, adds 500
								// per remaining life and shows the result with score - 1000: 3
								// lives and 4200 points give 5700, displayed as 4700. It then
								// saves the bullet count. setIgnoreUpdate here resolves to the
								// rectangle itself, so the trigger fires once.
								Rectangle rectangle = new Rectangle(finish.getX(), 704 - finish.getY(), finish.getWidth(), finish.getHeight(), vbom) {
										protected void onManagedUpdate(final float pSecondsElapsed) {
											super.onManagedUpdate(pSecondsElapsed);
											if (player.collidesWith(this)) {
												player.cancelRun();
												music.pause();
												resourcesManager.levelcomplete_sound.play();
												player.setProtectedInfinite();
												score += player.getLifes() * 500;
												finishedLevelScene.display(GameScene.this, camera, currentLevel, score - 1000, maximum_score);
												prefs.edit().putInt("bullets", bulletCount).commit();
												setIgnoreUpdate(true);
											}
										}
									};
								rectangle.setAlpha(0);
								attachChild(rectangle);
							} else
								if (object.getName().equals("enemies_obstacles")) {
									// Static boxes that only enemies collide with; they stop
									// walking enemies.
									for (final TMXObject obj : list)
										PhysicsFactory.createBoxBody(physicsWorld, obj.getX() + obj.getWidth() / 2, 704 - obj.getY() - obj.getHeight() / 2, obj.getWidth(), obj.getHeight(), BodyDef.BodyType.StaticBody, ENEMY_OBSTACLE_FIXTURE_DEF).setUserData("enemy_obstacle");
								} else
									if (object.getName().equals("enemies")) {
										for (final TMXObject obj : list) {
											TMXProperties<TMXObjectProperty> props = obj.getTMXObjectProperties();
											// Property 0 holds the enemy type; objects without
											// properties are skipped.
											if (props.size() != 0) createEnemy(obj, props.get(0).getValue());
										}
									} else
										if (object.getName().equals("player")) {
											final TMXObject p = list.get(0);
											player = new Player(p.getX(), 704 - p.getY(), vbom, camera, physicsWorld, PLAYER_FIXTURE_DEF, LINE_FIXTURE_DEF, FOOT_SENSOR_FIXTURE_DEF) {
													// Deactivating the body first keeps physics from
													// moving the player while the death animation plays.
													public void onDie() {
														player.getBody().setActive(false);
														playerDie();
													}

													@Override
													protected void preDraw(GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
														super.preDraw(pGLState, pCamera);
														pGLState.enableDither();
													}
												};
											// A reached checkpoint restarts the player there with
											// setLifeStart(2). The body is set in metres, the
											// sprite is synced at 32 px per metre, and the saved
											// score is restored.
											if (resourcesManager.checkpointReached) {
												player.setLifeStart(2);
												player.getBody().setTransform(new Vector2(resourcesManager.checkpointPositionX, resourcesManager.checkpointPositionY), 0);
												player.setPosition(32 * player.getBody().getPosition().x, 32 * player.getBody().getPosition().y);
												score = resourcesManager.score;
												scoreText.setText("Score: " + score);
											}
										} else
											if (object.getName().equals("trampoline")) {
												for (final TMXObject t : list) {
													// Trampolines sit 32 px below the object's flipped
													// y.
													attachChild(new Trampoline(t.getX(), 704 - t.getY() - 32, resourcesManager.trampoline_region, vbom) {
															public void Collided() {
																// Launches a falling player who is above the
																// trampoline and within the same foot test as a
																// stomp, after a 0.02 s delay.
																if (player.collidesWith(this) && player.getY() > getY() + getHeight() && player.getY() - player.getHeight() / 2 + getHeight() / 2 + 5 > getY() && player.getBody().getLinearVelocity().y < 0) this.registerUpdateHandler(new TimerHandler(0.02f, new ITimerCallback() {
																			public void onTimePassed(TimerHandler pTimerHandler) {
																				start(player);
																			}
																		}));
															}
														});
												}
											} else
												if (object.getName().equals("trap")) {
													for (final TMXObject trap : list)
														PhysicsFactory.createBoxBody(physicsWorld, trap.getX() + trap.getWidth() / 2, 704 - trap.getY() - trap.getHeight() / 2, trap.getWidth(), trap.getHeight(), BodyDef.BodyType.StaticBody, FIXTURE_DEF).setUserData("trap");
												} else
													if (object.getName().equals("platform_horizontal")) {
														for (final TMXObject platform : list) {
															attachChild(new MovingPlatform(platform.getX() + platform.getWidth() / 2, 704 - platform.getY() - platform.getHeight() / 2, resourcesManager.moving_platform_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, PHYSICS_PLATFORM_FIXTURE_DEF, camera, 0, player) {
																	// lastX holds x as of the last managed update. Collided
																	// moves a standing player by the difference and
																	// syncs the body in metres.
																	float lastX = getX();

																	public void Collided() {
																		// Carries the player only while not running and
																		// standing on the platform, by the same foot test as
																		// a stomp. The body is then re-set in metres so it
																		// follows the moved sprite instead of staying
																		// behind.
																		if (player.collidesWith(this) && player.runEnabled() == false && player.getY() - player.getHeight() / 2 + getHeight() / 2 + 5 > getY()) {
																			player.setX(player.getX() + (getX() - lastX));
																			player.getBody().setTransform(new Vector2(player.getX() / 32, player.getY() / 32), 0);
																		}
																	}

																	@Override
																	protected void onManagedUpdate(float pSecondsElapsed) {
																		super.onManagedUpdate(pSecondsElapsed);
																		lastX = getX();
																	}
																});
														}
													} else
														if (object.getName().equals("platform_vertical")) {
															for (final TMXObject p : list) {
																attachChild(new MovingPlatform(p.getX() + p.getWidth() / 2, 704 - p.getY() - p.getHeight() / 2, resourcesManager.moving_platform_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, PHYSICS_PLATFORM_FIXTURE_DEF, camera, 1, player) {
																		boolean landed = false;

																		public void Collided() {
																			if (player.collidesWith(this) && player.onGround) {
																				// landed limits the velocity change to once per
																				// landing. It resets whenever the player is off this
																				// platform or in the air.
																				if (landed == false && body.getLinearVelocity().y < 0) {
																					// While the platform moves down, player and platform
																					// get the same (0, vel) velocity, so the player
																					// rides down with it instead of separating.
																					player.getBody().setLinearVelocity(new Vector2(0, vel));
																					body.setLinearVelocity(new Vector2(0, vel));
																					landed = true;
																				}
																			} else
																				landed = false;
																		}
																	});
															}
														} else
															if (object.getName().equals("platform_gravity")) {
																for (final TMXObject p : list) {
																	attachChild(new MovingPlatform(p.getX() + p.getWidth() / 2, 704 - p.getY() - p.getHeight() / 2, resourcesManager.moving_platform_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, PHYSICS_PLATFORM_FIXTURE_DEF, camera, 2, player) {
																			public void Collided() {
																				// A player landing on this platform while falling
																				// turns it dynamic 0.15 s later, so gravity then
																				// drops it.
																				if (player.collidesWith(this) && player.getY() - player.getHeight() / 2 + getHeight() / 2 + 5 > getY() && player.getBody().getLinearVelocity().y < 0) this.registerUpdateHandler(new TimerHandler(0.15f, new ITimerCallback() {
																							public void onTimePassed(TimerHandler pTimerHandler) {
																								body.setType(BodyDef.BodyType.DynamicBody);
																							}
																						}));
																			}
																		});
																}
															}
		}
		fog = new Fog(0, 0, resourcesManager.fog_region, vbom);
		attachChild(fog);

		this.attachChild(player);
		lifeText.setText("x " + player.getLifes());
		// changeBullets(0) leaves the restored count as is but refreshes the bullet text and the
		// shot button's visibility.
		bulletCount = prefs.getInt("bullets", 0);
		changeBullets(0);
	}

	/**
	 * Runs once per life thanks to player.dead, even though traps, enemies and onDie can all call
	 * it. It hides the HUD, zeroes saved bullets and makes the player invulnerable. It then knocks
	 * the player back against their facing with an impulse of -2 × facing and plays death tiles
	 * 10–17 without looping. When the animation finishes, dialog 1 opens.
	 */
	private void playerDie() {
		if (player.dead == false) {
			player.setDead();
			long[] die = { 180, 180, 180, 180, 180, 180, 180, 1000 };
			music.pause();
			resourcesManager.gameover_sound.play();
			gameHUD.setY(-1000);
			prefs.edit().putInt("bullets", 0).commit();
			player.getBody().setLinearVelocity(0, 0);
			final int flippedHorizontal = player.isFlippedHorizontal() ? -1 : 1;
			player.setProtectedInfinite();
			player.getBody().applyLinearImpulse(new Vector2(-2 * flippedHorizontal, 0), player.getBody().getWorldCenter(), true);
			player.stopAnimation();
			player.animate(die, 10, 17, false, new AnimatedSprite.IAnimationListener() {
					public void onAnimationStarted(AnimatedSprite arg0, int arg1) {}

					public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1, int arg2) {}

					public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1, int arg2) {
						// The new frame index drives the tilt: -30°, -90°, -120° (where the body
						// is also stopped), then back to -90°, mirrored by facing.
						switch (arg2) {
						case 1:
							player.setRotation(-30 * flippedHorizontal);
							break;
						case 2:
							player.setRotation(-90 * flippedHorizontal);
							break;

						case 3:
							player.setRotation(-120 * flippedHorizontal);
							player.getBody().setLinearVelocity(0, 0);
							break;

						case 4:
							player.setRotation(-90 * flippedHorizontal);
							break;
						}
					}

					public void onAnimationFinished(AnimatedSprite arg0) {
						mDialog = new DialogScene(1);
						setChildScene(mDialog);
					}
				});
		}
	}

	/**
	 * Adds to the score, rewrites the text and pulses it from scale 1 to 1.1 over 0.9 s, then
	 * snaps it back to 1.
	 */
	public void addToScore(int i) {
		score += i;
		scoreText.setText("Score:  " + score);
		scoreText.registerEntityModifier(new ScaleModifier(0.9f, 1, 1.1f, new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(IModifier< IEntity > arg0, IEntity arg1) {}

				public void onModifierFinished(IModifier< IEntity > arg0, IEntity arg1) {
					scoreText.setScale(1);
				}
			}));
	}

	/**
	 * Applies a change to the bullet count (negative when firing, 0 only to refresh). The shot
	 * button's visibility marks which state it is in, so its fades run only on transitions. At
	 * zero or below it fades from alpha 0.5 to 0 over 3 s and then hides; on becoming positive it
	 * reappears and fades back up to 0.5.
	 */
	public void changeBullets(int i) {
		bulletCount += i;
		bulletText.setText("x " + bulletCount);
		bulletText.registerEntityModifier(new ScaleModifier(0.9f, 1, 1.1f, new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(IModifier< IEntity > arg0, IEntity arg1) {}

				public void onModifierFinished(IModifier< IEntity > arg0, IEntity arg1) {
					bulletText.setScale(1);
				}
			}));
		if (bulletCount < 1) {
			if (shotArrow.isVisible()) {
				shotArrow.registerEntityModifier(new AlphaModifier(3, 0.5f, 0, new IEntityModifier.IEntityModifierListener() {
						public void onModifierStarted(IModifier< IEntity > arg0, IEntity arg1) {}

						public void onModifierFinished(IModifier< IEntity > arg0, IEntity arg1) {
							shotArrow.setVisible(false);
						}
					}));
			}
		} else {
			if (shotArrow.isVisible() == false) {
				shotArrow.setVisible(true);
				shotArrow.registerEntityModifier(new AlphaModifier(3, 0, 0.5f));
			}
		}

	}

	/**
	 * Lives live in the Player. This only copies them to the HUD and pulses the text.
	 */
	public void changeLifes() {
		lifeText.setText("x " + player.getLifes());
		lifeText.registerEntityModifier(new ScaleModifier(0.9f, 1, 1.1f, new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(IModifier< IEntity > arg0, IEntity arg1) {}

				public void onModifierFinished(IModifier< IEntity > arg0, IEntity arg1) {
					lifeText.setScale(1);
				}
			}));
	}

	@Override
	public void createScene() {}

	@Override
	public void disposeScene() {
		if (music.isPlaying()) music.pause();
		resourcesManager.music_menu.play();
		camera.setHUD(null);
		camera.setBounds(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		camera.setChaseEntity(null);
		camera.setCenter(600, 240);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void onBackKeyPressed() {
		gameHUD.setY(-1200);
		mDialog = new DialogScene(3);
		setChildScene(mDialog);
		setIgnoreUpdate(true);
		music.pause();
	}

	/**
	 * Keyboard mirror of the on-screen controls: A and D run while held, C jumps, Z fires a pooled
	 * bullet. It returns true for every key, so none reach other handlers.
	 */
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_A) {
			if (event.isCanceled()) {
				player.cancelRun();
				Log.e("dfgdf", "sdfsd");
			}
			switch (event.getAction()) {
			// Only a key-down starts the run; any other action, such as key-up, cancels it.
			case KeyEvent.ACTION_DOWN:
				player.setRun(false);
				player.startAnimation();
				break;

			case TouchEvent.ACTION_CANCEL:
				player.cancelRun();
				break;

			default:
				player.cancelRun();
				break;
			}
		} else
			if (keyCode == KeyEvent.KEYCODE_D) {
				switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					player.setRun(true);
					player.startAnimation();
					break;

				case TouchEvent.ACTION_CANCEL:
					player.cancelRun();
					break;

				default:
					player.cancelRun();
					break;

				}
			} else
				if (keyCode == KeyEvent.KEYCODE_C) {
					switch (event.getAction()) {
					case KeyEvent.ACTION_DOWN:
						if (player.jump()) {
							fog.show(player.getX(), player.getY() - player.getHeight() / 3);
						}
						break;
					default:
						break;
					}

				} else
					if (keyCode == KeyEvent.KEYCODE_Z) {
						switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							// Same pooled firing as the shot button: the first free bullet, ±15 by
							// facing, one bullet per press.
							if (bulletCount > 0) {
								for (int i = 0; i < activeBullets.size(); i++) {
									Body body = activeBullets.get(i).body;
									if (body.isActive() == false) {
										resourcesManager.shot_sound.play();
										activeBullets.get(i).setVisible(true);
										body.setActive(true);
										float speed = 15;
										activeBullets.get(i).setFlippedHorizontal(false);
										if (player.isFlippedHorizontal()) {
											speed = -15;
										}
										body.setTransform((player.getX() + speed) / 32, player.getY() / 32, 0);
										activeBullets.get(i).setCanUpdate();
										activeBullets.get(i).initVelocity = speed;
										activeBullets.get(i).stopAnimation();
										activeBullets.get(i).setCurrentTileIndex(0);
										body.setLinearVelocity(speed, 3);
										changeBullets(-1);
										break;
									}
								}
							}
							break;
						}
					}
		return true;
	}

	/**
	 * Releases the map, the scene, the physics world and the finished-level overlay, and empties
	 * the bullet pool. Any exception skips the remaining steps and is discarded.
	 */
	public void unloadScene() {
		try {
			resourcesManager.unloadTMXMap(mTMXTiledMap);
			resourcesManager.unloadScene(this);
			resourcesManager.unloadPhysics(physicsWorld);
			finishedLevelScene.detachChildren();
			finishedLevelScene.detachSelf();
			finishedLevelScene = null;
			activeBullets.clear();
		} catch (Exception e) {}
	}
}
