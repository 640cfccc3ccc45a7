/*
 * Builds the chapter board where the player picks a level: four LevelSelector grids, one per
 * chapter of fifteen levels, are built, but only the grid for mChapter is shown at a time. The
 * arrow buttons move mChapter by one and swap the shown grid, the range label and the arrows'
 * visibility, while the reset button hides the board and opens a dialog as a child scene. Buttons
 * record a press on touch-down, and the full-screen background's touch handler completes a pending
 * tile or button press once a touch falls outside that item's box. The constructor body uses
 * spriteBoard and the arrow sprites without creating them, so createScene must already have built
 * them.
 */
package mach.nha.mario.scene;

import mach.nha.mario.GameActivity;
import mach.nha.mario.level.LevelSelector;
import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class LevelScene extends BaseScene{
	private Sprite background, spriteBoard, spritePressedButton,
			sprite_btnReset, sprite_btnBTMenu, sprite_leftArrow,
			sprite_rightArrow, sprite_pressed_btnReset,
			sprite_pressed_btnBTMenu, sprite_pressed_leftArrow,
			sprite_pressed_rightArrow;
	private Text txtGroupLevel;
	private LevelSelector levelSelector1, levelSelector2, levelSelector3,
			levelSelector4;
	/**
	 * Chapter whose grid is shown; 1 to 3 pick their own selector, and the constructor,
	 * getGroupLevelText, setLevelVisible and the background handler treat any other value as
	 * chapter 4.
	 */
	private int mChapter;

	public LevelScene(int chapter, int pMaxLevel) {
		mChapter = chapter;
		// In AndEngine the initial string's length sets the Text's character capacity; its seven
		// characters fit every group label set later, the longest being "16 - 30", "31 - 45" and
		// "46 - 60".
		txtGroupLevel = new Text(209, 516, resourcesManager.main_font,
				"60 - 60", vbom);
		txtGroupLevel.setColor(Color.YELLOW);
		txtGroupLevel.setText(getGroupLevelText());
		spriteBoard.attachChild(txtGroupLevel);

		// All four selectors are built and their tiles created here, so switching chapters later
		// only calls show and hide; every selector gets the same pMaxLevel and this scene.
		levelSelector1 = new LevelSelector(pMaxLevel, // max level
				1, // chapter -> 1 = world1
				GameActivity.CAMERA_WIDTH, // maxX manchinh không có X nào lớn hơn 1200
				GameActivity.CAMERA_HEIGHT, // maxY manchinh không có Y nào lớn hơn 704
				this, // scene - level scene -> truyen scene hien tai cho levelSelector
				engine);
		levelSelector1.createTiles(resourcesManager.main_font);

		levelSelector2 = new LevelSelector(pMaxLevel, 2, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, this,
				engine);
		levelSelector2.createTiles(resourcesManager.main_font);

		levelSelector3 = new LevelSelector(pMaxLevel, 3, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, this,
				engine);
		levelSelector3.createTiles(resourcesManager.main_font);

		levelSelector4 = new LevelSelector(pMaxLevel, 4, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, this,
				engine);
		levelSelector4.createTiles(resourcesManager.main_font);


		// Only the starting chapter's grid is shown; chapter 1 has no left arrow, and the default
		// case, any value other than 1 to 3, has no right arrow.
		switch (mChapter) {
		case 1:
			levelSelector1.show();
			sprite_leftArrow.setVisible(false);
			break;
		case 2:
			levelSelector2.show();
			break;
		case 3:
			levelSelector3.show();
			break;
		default:
			levelSelector4.show();
			sprite_rightArrow.setVisible(false);
			break;
		}
	}

	/**
	 * Attach order is draw order: background first, then the four buttons, then the board, so the
	 * board and its label draw over what came before.
	 */
	@Override
	public void createScene() {
		createBackGround();
		createButtons();
		spriteBoard = new Sprite(600, 400,
				resourcesManager.region_level_bgBoard, vbom);
		attachChild(spriteBoard);
	}

	/**
	 * Chapter n covers levels 15(n-1)+1 to 15n; for chapter 3 that is 31 to 45, giving "31 - 45",
	 * and any value other than 1 to 3 falls to the last group.
	 */
	private CharSequence getGroupLevelText() {
		String t;
		switch (mChapter) {
		case 1:
			t = "1 - 15";
			break;
		case 2:
			t = "16 - 30";
			break;
		case 3:
			t = "31 - 45";
			break;
		default:
			t = "46 - 60";
		}
		return t;
	}

	private void createBackGround() {
		// The sprite is stretched to the full camera size and registered below, so it receives
		// touches anywhere on the screen that completes pending presses.
		background = new Sprite(600, 351, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT,
				resourcesManager.region_level_background, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}

			// Scratch values for the box tests below; the tile check and the button check each
			// overwrite them before use.
			private float xObject, yObject, wObject, hObject, x, y;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The shown chapter's selector holds the pressed tile.
				LevelSelector levelSelector = mChapter == 1 ? levelSelector1 : mChapter == 2 ? levelSelector2
						: mChapter == 3 ? levelSelector3 : levelSelector4;
				// The selector fields are nulled in disposeScene, so a touch arriving afterwards
				// skips the tile check instead of dereferencing null.
				if ((levelSelector != null) && (levelSelector.isPressedTile())) {
					xObject = levelSelector.getLevelTile().getX();
					yObject = levelSelector.getLevelTile().getY();
					wObject = levelSelector.getLevelTile().getWidth();
					hObject = levelSelector.getLevelTile().getHeight();
					x = pSceneTouchEvent.getX();
					y = pSceneTouchEvent.getY();

					// The box test treats getX/getY as the item's centre and extends half the
					// width and height each way; a tile at x 300 with width 100 spans 250 to 350,
					// so a touch at x 360 is outside and the level is loaded.
					if ((x < xObject - wObject / 2)
							|| (x > xObject + wObject / 2)
							|| (y < yObject - hObject / 2)
							|| (y > yObject + hObject / 2)) {
						levelSelector
								.getLevelTile()
								.detachChild(levelSelector.getSpritePressed());
						// The pressed overlay is removed and the flag cleared before loading, so a
						// further background touch cannot load the level a second time.
						levelSelector.setPressedTile(false);
						SceneManager
								.getInstance()
								.loadLevel(
										engine,
										levelSelector.getLevelTile()
												.getLevelNumber());
					}
				}

				// Same box test for a button that saw touch-down but no touch-up on itself; once
				// the touch is outside it, the button's action runs here instead.
				if (isPressedButton) {
					xObject = spritePressedButton.getX();
					yObject = spritePressedButton.getY();
					wObject = spritePressedButton.getWidth();
					hObject = spritePressedButton.getHeight();

					x = pSceneTouchEvent.getX();
					y = pSceneTouchEvent.getY();
					if ((x < xObject - wObject / 2)
							|| (x > xObject + wObject / 2)
							|| (y < yObject - hObject / 2)
							|| (y > yObject + hObject / 2)) {
						spritePressedButton.detachChildren();
						isPressedButton = false;
						// The default branch covers RESET, the only value left after the three
						// named cases.
						switch (pressButton) {
						case BACK_TO_MENU:
							backToMenu();
							break;
						case LEFT:
							goToTheLeft();
							break;
						case RIGHT:
							goToTheRight();
							break;
						default:
							resetLevel();
							break;
						}
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		// Touch areas must be registered for onAreaTouched to be called at all.
		registerTouchArea(background);
		attachChild(background);
	}

	/**
	 * The back key does nothing on this scene.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LEVEL;
	}

	/**
	 * Detaches and drops every sprite, text and selector, clears the pending button, then detaches
	 * the scene; any later touch or call that reads these fields would meet null, so the scene
	 * must not be used again.
	 */
	@Override
	public void disposeScene() {
		background.detachSelf();
		background = null;
		spriteBoard.detachSelf();
		spriteBoard = null;
		sprite_btnBTMenu.detachSelf();
		sprite_btnBTMenu = null;
		sprite_btnReset.detachSelf();
		sprite_btnReset = null;
		sprite_leftArrow.detachSelf();
		sprite_leftArrow = null;
		sprite_rightArrow.detachSelf();
		sprite_rightArrow = null;
		levelSelector1.detachChildren();
		levelSelector1.detachSelf();
		levelSelector1 = null;
		levelSelector2.detachChildren();
		levelSelector2.detachSelf();
		levelSelector2 = null;
		levelSelector3.detachChildren();
		levelSelector3.detachSelf();
		levelSelector3 = null;
		levelSelector4.detachChildren();
		levelSelector4.detachSelf();
		levelSelector4 = null;
		txtGroupLevel.detachSelf();
		txtGroupLevel = null;

		sprite_pressed_btnBTMenu.detachSelf();
		sprite_pressed_btnBTMenu = null;
		sprite_pressed_btnReset.detachSelf();
		sprite_pressed_btnReset = null;
		sprite_pressed_leftArrow.detachSelf();
		sprite_pressed_leftArrow = null;
		sprite_pressed_rightArrow.detachSelf();
		sprite_pressed_rightArrow = null;
		pressButton = null;
		detachSelf();
		System.gc();
	}

	private void backToMenu() {
		SceneManager.getInstance().loadMenuScene(engine);
	}

	private enum PressButton {
		BACK_TO_MENU, RESET, LEFT, RIGHT
	}

	private PressButton pressButton;
	private boolean isPressedButton;

	/**
	 * Steps one chapter down: hides the current grid, shows the previous one and updates the
	 * label, re-showing the right arrow when leaving chapter 4 and hiding the left arrow on
	 * reaching chapter 1. At chapter 1, or any value outside 2 to 4, nothing changes, but the
	 * chapter is still saved.
	 */
	private void goToTheLeft() {
		switch (mChapter) {
		case 2:
			levelSelector2.hide();
			levelSelector1.show();
			sprite_leftArrow.setVisible(false);
			txtGroupLevel.setText("1-15");
			mChapter = 1;
			break;
		case 3:
			levelSelector3.hide();
			levelSelector2.show();
			txtGroupLevel.setText("16-30");
			mChapter = 2;
			break;
		case 4:
			levelSelector4.hide();
			levelSelector3.show();
			sprite_rightArrow.setVisible(true);
			txtGroupLevel.setText("31-45");
			mChapter = 3;
			break;
		default:
			break;
		}
		// The board reopens on the chapter last shown.
		resourcesManager.setChapter(mChapter);
	}

	/**
	 * Mirror of goToTheLeft: steps one chapter up, showing the left arrow when leaving chapter 1
	 * and hiding the right arrow on reaching chapter 4; at chapter 4 or any value outside 1 to 3
	 * nothing moves, and the chapter is still saved.
	 */
	private void goToTheRight() {
		switch (mChapter) {
		case 1:
			levelSelector1.hide();
			levelSelector2.show();
			sprite_leftArrow.setVisible(true);
			txtGroupLevel.setText("16-30");
			mChapter = 2;
			break;
		case 2:
			levelSelector2.hide();
			levelSelector3.show();
			txtGroupLevel.setText("31-45");
			mChapter = 3;
			break;
		case 3:
			levelSelector3.hide();
			levelSelector4.show();
			sprite_rightArrow.setVisible(false);
			txtGroupLevel.setText("46-60");
			mChapter = 4;
			break;
		default:
			break;
		}
		// The board reopens on the chapter last shown.
		resourcesManager.setChapter(mChapter);
	}

	/**
	 * Shows or hides the whole board for the current chapter: its grid, board sprite, menu and
	 * reset buttons, and the arrows; resetLevel calls it with false before opening its dialog.
	 */
	public void setLevelVisible(boolean isVisible) {
		switch (mChapter) {
		case 1:
			if (!isVisible)
				levelSelector1.hide();
			else
				levelSelector1.show();
			break;
		case 2:
			if (!isVisible)
				levelSelector2.hide();
			else
				levelSelector2.show();
			break;
		case 3:
			if (!isVisible)
				levelSelector3.hide();
			else
				levelSelector3.show();
			break;
		default:
			if (!isVisible)
				levelSelector4.hide();
			else
				levelSelector4.show();
			break;
		}
		// Arrow visibility keeps the end rules even when showing: chapter 1 never gets a left
		// arrow and chapter 4 never gets a right arrow, whatever isVisible is.
		if (mChapter == 1)
			sprite_leftArrow.setVisible(false);
		else
			sprite_leftArrow.setVisible(isVisible);

		if (mChapter == 4)
			sprite_rightArrow.setVisible(false);
		else
			sprite_rightArrow.setVisible(isVisible);
		spriteBoard.setVisible(isVisible);
		sprite_btnBTMenu.setVisible(isVisible);
		sprite_btnReset.setVisible(isVisible);
	}

	/**
	 * The board is hidden first so its sprites are not shown behind the dialog; the dialog is kept
	 * in mDialog and set as this scene's child.
	 */
	private void resetLevel() {
		setLevelVisible(false);
		mDialog = new DialogScene(10);
		setChildScene(mDialog);
	}

	private void createButtons() {
		// Each button pairs a normal sprite, texture region 0, with a pressed overlay, region 1,
		// that is attached as the button's child while pressed, so the overlay's position is in
		// the button's local space.
		sprite_pressed_btnBTMenu = new Sprite(60, 60,
				resourcesManager.region_level_btnBTMenu.getTextureRegion(1),
				vbom);
		sprite_btnBTMenu = new Sprite(500, 65,
				resourcesManager.region_level_btnBTMenu.getTextureRegion(0),
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down and up events are consumed by returning true; any other action, such as a
				// move, goes to the default Sprite handling.
				boolean value = true;
				// On touch-down the button records itself and its action, so the background
				// handler can finish the press if the finger is lifted elsewhere; hidden buttons
				// ignore the touch.
				if (pSceneTouchEvent.isActionDown() && this.isVisible()) {
					spritePressedButton = this;
					isPressedButton = true;
					pressButton = PressButton.BACK_TO_MENU;
					attachChild(sprite_pressed_btnBTMenu);
				} else if (pSceneTouchEvent.isActionUp() && this.isVisible()) {
					// A touch-up on the button itself removes the overlay and runs the action
					// directly, then clears the pending flag so the background handler does not
					// run it again.
					detachChild(sprite_pressed_btnBTMenu);
					backToMenu();
					isPressedButton = false;
				} else
					value = super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				return value;
			}
		};

		sprite_pressed_btnReset = new Sprite(60, 60,
				resourcesManager.region_level_btnReset.getTextureRegion(1),
				vbom);
		sprite_btnReset = new Sprite(700, 65,
				resourcesManager.region_level_btnReset.getTextureRegion(0),
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = true;
				if (pSceneTouchEvent.isActionDown() && this.isVisible()) {
					spritePressedButton = this;
					isPressedButton = true;
					pressButton = PressButton.RESET;
					// Unlike the other buttons, the reset overlay is attached only when it has no
					// parent, so a repeated touch-down does not attach it a second time.
					if (!sprite_pressed_btnReset.hasParent())
						attachChild(sprite_pressed_btnReset);
				} else if (pSceneTouchEvent.isActionUp() && this.isVisible()) {
					detachChild(sprite_pressed_btnReset);
					resetLevel();
					isPressedButton = false;
				} else
					value = super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				return value;
			}
		};

		sprite_pressed_leftArrow = new Sprite(60, 60,
				resourcesManager.region_level_btnArrow.getTextureRegion(1),
				vbom);
		sprite_leftArrow = new Sprite(100, 352,
				resourcesManager.region_level_btnArrow.getTextureRegion(0),
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = true;
				if (pSceneTouchEvent.isActionDown() && this.isVisible()) {
					spritePressedButton = this;
					isPressedButton = true;
					pressButton = PressButton.LEFT;
					attachChild(sprite_pressed_leftArrow);
				} else if (pSceneTouchEvent.isActionUp() && this.isVisible()) {
					detachChild(sprite_pressed_leftArrow);
					goToTheLeft();
					isPressedButton = false;
				} else
					value = super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				return value;
			}
		};

		sprite_pressed_rightArrow = new Sprite(60, 60,
				resourcesManager.region_level_btnArrow.getTextureRegion(1),
				vbom);
		sprite_rightArrow = new Sprite(1100, 352,
				resourcesManager.region_level_btnArrow.getTextureRegion(0),
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = true;
				if (pSceneTouchEvent.isActionDown() && this.isVisible()) {
					spritePressedButton = this;
					isPressedButton = true;
					pressButton = PressButton.RIGHT;
					attachChild(sprite_pressed_rightArrow);
				} else if (pSceneTouchEvent.isActionUp() && this.isVisible()) {
					detachChild(sprite_pressed_rightArrow);
					goToTheRight();
					isPressedButton = false;
				} else
					value = super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				return value;
			}
		};
		// Both arrows use the same texture regions, so the right arrow and its overlay are
		// mirrored to point the other way.
		sprite_pressed_rightArrow.setFlippedHorizontal(true);
		sprite_rightArrow.setFlippedHorizontal(true);
		// Registering the four buttons lets their onAreaTouched handlers above receive touches.
		registerTouchArea(sprite_btnBTMenu);
		registerTouchArea(sprite_btnReset);
		registerTouchArea(sprite_leftArrow);
		registerTouchArea(sprite_rightArrow);
		attachChild(sprite_btnBTMenu);
		attachChild(sprite_btnReset);
		attachChild(sprite_leftArrow);
		attachChild(sprite_rightArrow);
	}
}
