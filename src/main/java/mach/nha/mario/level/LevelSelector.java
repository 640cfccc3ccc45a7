/*
 * Builds and runs the level-select grid for one chapter: 15 tiles in 5 columns and 3 rows,
 * unlocked up to the highest reached level and locked beyond it. Callers construct the selector,
 * call createTiles with a font, then show(); hide() makes every tile ignore touches again. Each
 * tile is registered as a touch area on the scene. A touch-down on an unlocked tile attaches the
 * one shared pressed overlay, records that tile and plays a sound. The matching touch-up removes
 * the overlay and asks SceneManager to load the tile's level.
 */
package mach.nha.mario.level;

import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LevelSelector extends Entity {

	// last tile that received a touch-down
	private LevelTile levelTile;
	private final int COLUMNS = 5;
	private final int ROWS = 3;
	private final int TILE_DIMENSION = 120;
	private final int TILE_PADDING = 22;
	/**
	 * Starts true, so tiles ignore touches (they fall through to Sprite's handling) until show()
	 * is called.
	 */
	private boolean mHidden = true;
	/**
	 * Set on an unlocked touch-down and cleared on touch-up; outside code reads and resets it
	 * through isPressedTile and setPressedTile.
	 */
	private boolean isPressed = false;
	private final Scene mScene;
	private final Engine mEngine;
	private final int mChapter;
	private final int mMaxLevel;
	private final float mCameraWidth;
	private final float mCameraHeight;
	private ITextureRegion region_unlocked;
	private ITextureRegion region_locked;
	private ITextureRegion region_pressed;
	private Sprite sprite_pressed;
	private final float mInitialX;
	private final float mInitialY;

	public LevelSelector(int pMaxLevel, int pChapter, float cameraWidth,
			float cameraHeight, Scene pScene, Engine pEngine) {
		mScene = pScene;
		mEngine = pEngine;
		mChapter = pChapter;
		mMaxLevel = pMaxLevel;
		mCameraWidth = cameraWidth;
		mCameraHeight = cameraHeight;

		// Frames 0, 2 and 1 of the tiled region give the unlocked, locked and pressed looks.
		region_unlocked = ResourcesManager.getInstance().region_level_btnTile
				.getTextureRegion(0);
		region_locked = ResourcesManager.getInstance().region_level_btnTile
				.getTextureRegion(2);
		region_pressed = ResourcesManager.getInstance().region_level_btnTile
				.getTextureRegion(1);
		
		// One overlay serves all tiles; its position is local to whichever tile it is attached to,
		// at half its own width and height.
		sprite_pressed = new Sprite(region_pressed.getWidth() / 2,
				region_pressed.getHeight() / 2, region_pressed, ResourcesManager
						.getInstance().vbom);

		// Both origins are offsets from the camera center; createTiles adds a further 60 to each
		// before placing the first tile.
		mInitialX = (mCameraWidth * 0.5f) - 344;
		mInitialY = (mCameraHeight * 0.5f) + 202;
	}

	public void createTiles(Font pFont) {

		float tempX = mInitialX + 60;
		float tempY = mInitialY - 60;
		// first level of this chapter (15 levels per chapter)
		int currentTileLevel = (mChapter * 15) - 14;

		// Example: chapter 2 with mMaxLevel 20 gives levels 16 to 30, where 16 to 20 are unlocked
		// and 21 to 30 locked; with a 142-unit step, columns sit at center x -284, -142, 0, 142
		// and 284.
		for (int i = 0; i < ROWS; i++) {
			for (int o = 0; o < COLUMNS; o++) {
				final LevelTile levelTile;
				// The comparison is inclusive, so the level equal to mMaxLevel is still playable.
				if (currentTileLevel <= mMaxLevel) {
					boolean locked = false;
					levelTile = new LevelTile(tempX, tempY, locked,
							currentTileLevel, region_unlocked, pFont);
				} else {
					boolean locked = true;
					levelTile = new LevelTile(tempX, tempY, locked,
							currentTileLevel, region_locked, pFont);
				}

				levelTile.attachText();
				// Registration is what routes touches to onAreaTouched; attaching the tile only
				// draws it.
				mScene.registerTouchArea(levelTile);
				attachChild(levelTile);

				tempX += TILE_DIMENSION + TILE_PADDING;
				currentTileLevel++;
			}

			// Moves back to the first column and down one row, so rows sit at center y +142, 0 and
			// -142.
			tempX = mInitialX + 60;
			tempY -= TILE_DIMENSION + TILE_PADDING;

		}
	}

	/**
	 * Attaches to the scene only on the first call, so later show/hide cycles reuse the same
	 * tiles.
	 */
	public void show() {
		mHidden = false;
		if (!this.hasParent()) {
			mScene.attachChild(this);
		}
		setVisible(true);
	}

	public void hide() {
		mHidden = true;
		setVisible(false);
	}

	public LevelTile getLevelTile() {
		return levelTile;
	}

	public class LevelTile extends Sprite {

		private Text mTileText;
		private final Font mFont;
		private final boolean mIsLocked;
		private final int mLevelNumber;

		public LevelTile(float pX, float pY, boolean pIsLocked,
				int pLevelNumber, ITextureRegion pTextureRegion, Font pFont) {
			super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pTextureRegion,
					mEngine.getVertexBufferObjectManager());
			this.mFont = pFont;
			this.mIsLocked = pIsLocked;
			this.mLevelNumber = pLevelNumber;
		}

		public boolean isLocked() {
			return mIsLocked;
		}

		public int getLevelNumber() {
			return mLevelNumber;
		}

		public void attachText() {
			// The null check makes repeated calls add no second label.
			if (mTileText == null) {

				final String tileTextString;
				if (mIsLocked) {
					// Locked tiles get an empty label with zero capacity, so only unlocked tiles
					// show a number.
					tileTextString = "";
				} else {
					tileTextString = String.valueOf(mLevelNumber);
				}
				// With 120-unit tiles the label sits at local (60, 65): centered across and 5
				// units up.
				final float textPositionX = TILE_DIMENSION * 0.5f;
				final float textPositionY = textPositionX + 5;

				mTileText = new Text(textPositionX, textPositionY, mFont,
						tileTextString, tileTextString.length(), mEngine
								.getVertexBufferObjectManager());
				this.attachChild(mTileText);
				// Z-index 1 keeps the label above the overlay, which has the default z-index 0,
				// once sortChildren runs on touch-down.
				mTileText.setZIndex(1);
			}
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// While hidden, every touch goes straight to Sprite's own handling.
			if (!mHidden) {
				if (pSceneTouchEvent.isActionDown()) {
					if (!mIsLocked) {
						attachChild(sprite_pressed);
						sortChildren();
						LevelSelector.this.levelTile = this;
						isPressed = true;
						ResourcesManager.getInstance().coin_sound.play();
					}
					// A touch-down is consumed even on a locked tile, but only unlocked tiles show
					// the overlay, become the remembered tile and play the sound.
					return true;

				} else if (pSceneTouchEvent.isActionUp()) {
					if (!mIsLocked) {
						// The press may have begun on another tile, so the overlay leaves whichever
						// tile holds it.
						sprite_pressed.detachSelf();
						setPressedTile(false);
						SceneManager.getInstance().loadLevel(mEngine,
								mLevelNumber);
						return true;
					}
				}
			}
			// Touch-ups on locked tiles and all other actions end here.
			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}
	}

	public boolean isPressedTile() {
		return isPressed;
	}

	public void setPressedTile(boolean isPressed) {
		this.isPressed = isPressed;
	}
	
	public Sprite getSpritePressed(){
		return sprite_pressed;
	}
	
}
