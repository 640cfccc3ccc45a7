/*
 * Builds an in-game dialog as a scene whose button set depends on the constructor's type code:
 * pause (resume, restart, back to levels), game over (restart, back to levels), sound and music
 * toggles, or a prompt to reset progress. Each push button follows the same pattern: on touch down
 * it records itself in pressedButton, sets isPressed and buttonType, and shows a pressed-state
 * sprite; on touch up it hides that sprite and runs its action. onSceneTouchEvent watches touches
 * while a button is held and, once a touch falls outside that button's rectangle, runs the same
 * action. Every action ends with disposeScene, which unregisters touch areas, detaches all
 * children and removes the dialog from its parent.
 */
package mach.nha.mario.scene;

import android.util.Log;

import mach.nha.mario.GameActivity;
import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Doubles as its own scene touch listener so it can follow a touch after it leaves the button that
 * started it.
 */
public class DialogScene extends Scene implements IOnSceneTouchListener{
	/**
	 * Names the action that onSceneTouchEvent runs when a held touch leaves its button; the switch
	 * there covers every constant.
	 */
	private enum PressedButton{
		CANCEL,OK,RESUME,RESTART,BACK_TO_LEVEL
	}
	
	/**
	 * Set on touch down by whichever button was pressed last; read only by onSceneTouchEvent.
	 */
	private PressedButton buttonType;
	/**
	 * True from a button's touch down until its touch up or until the touch leaves it; it gates
	 * onSceneTouchEvent.
	 */
	private boolean isPressed = false;
	/**
	 * The sprite whose centre and size bound the held touch in onSceneTouchEvent.
	 */
	private Sprite pressedButton;
	
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	
	private Sprite background;
	
	private Sprite btnCancel,btnOk,btnResume;
	private Sprite pressed_btnCancel, pressed_btnOk,pressed_btnResume;
	
	private Sprite btnRestart, btnLevels, btnBTMenu;
	private Sprite pressed_btnRestart, pressed_btnLevels;
	
	private Text text;
	
	//Cho menu-----------------
	private Sprite btnCancel1,btnCancel2;
	/**
	 * Used only by the sound dialog: btnOk1 and btnOk2 toggle sound and music, and btnCancel1 and
	 * btnCancel2 are overlays whose visibility shows that each one is off.
	 */
	private Sprite btnOk1,btnOk2;
	private Text txtSound,txtMusic;
	//-------------------------
	
	public DialogScene(int type) {
		// Checks run in order: 3 is pause, 0 is sound, 1 is game over, and any other value, such
		// as 2, is the reset-progress prompt. The text codes passed to createTextQuestion use a
		// different numbering.
		isPressed = false;
		
		resourcesManager = ResourcesManager.getInstance();
		
		// Centred on the camera so that button x positions, built as camera centre plus an offset,
		// line up with it.
		background = new Sprite(resourcesManager.camera.getCenterX(), resourcesManager.camera.getCenterY(), resourcesManager.region_dialog_background, resourcesManager.vbom){
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) { 
                    super.preDraw(pGLState, pCamera); 
                    // Dithering is enabled only while this background sprite draws.
                    pGLState.enableDither(); 
            }
		};
		attachChild(background);
		
		if(type == 3) createGamePauseButtons();
		else if(type == 0) createSoundDialogButtons();
		else if(type == 1) createGameOverButtons();
		else createLevelDialogButtons();
		
		
		// With the background off, the dialog draws over the scene beneath it without clearing it.
		this.setBackgroundEnabled(false);
		// This listener relies on the per-button touch areas registered by the create methods.
		setOnSceneTouchListener(this);
	}
	
	private void backToLevelScene() {
		// Clears the checkpoint flag before the camera reset and level-select load, then disposes
		// the dialog.
		resourcesManager.checkpointReached = false;
		resetCamera();
		SceneManager.getInstance().loadLevelScene(resourcesManager.engine);
		disposeScene();
	}

	private void createBackToLevelButton(float x) {
		// Detaches any button left from an earlier call so that rebuilding does not leave a stale
		// sprite attached.
		if(btnLevels != null && btnLevels.hasParent())
			btnLevels.detachSelf();
		// The pressed frame is placed at a fixed local offset inside its button and is attached to
		// the button only while a press lasts.
		pressed_btnLevels = new Sprite(75, 75, resourcesManager.region_dialog_levels.getTextureRegion(1), resourcesManager.vbom);
		btnLevels = new Sprite(resourcesManager.camera.getCenterX()+x, 227, resourcesManager.region_dialog_levels.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					pressedButton = this;
					isPressed = true;
					buttonType = PressedButton.BACK_TO_LEVEL;
					// Attaches only if the overlay is not already present, so a repeated down
					// event does not attach it twice.
					if(!pressed_btnLevels.hasParent()) attachChild(pressed_btnLevels);
				}else if(pTouchEvent.isActionUp()){
					// Hides the overlay before the action, because the action disposes the whole
					// dialog.
					this.detachChild(pressed_btnLevels);
					backToLevelScene();
					isPressed = false;
				}else return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		attachChild(btnLevels);
		registerTouchArea(btnLevels);
	}


	private void createCancelButton(float x){
		if(btnCancel != null && btnCancel.hasParent())
			btnCancel.detachSelf();
		pressed_btnCancel = new Sprite(75, 75, resourcesManager.region_dialog_btnCancel.getTextureRegion(1), resourcesManager.vbom);
		btnCancel = new Sprite(resourcesManager.camera.getCenterX()+x, 227, resourcesManager.region_dialog_btnCancel.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					pressedButton = this;
					isPressed = true;
					buttonType = PressedButton.CANCEL;
					this.attachChild(pressed_btnCancel);
				}else if(pTouchEvent.isActionUp()){
					this.detachChild(pressed_btnCancel);
					doCancel();
					isPressed = false;
				}else return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		attachChild(btnCancel);
		registerTouchArea(btnCancel);
	}
	
	/**
	 * Game over puts restart 100 to the left of centre and back-to-levels 100 to the right.
	 */
	private void createGameOverButtons() {
		createRestartButton(-100);
		createBackToLevelButton(100);
		createTextQuestion(2);
	}
	
	private void createGamePauseButtons(){
		// The offsets scale with the background width. For a width of 600, the buttons sit at
		// centre minus 180, centre, and centre plus 180.
		createResumeButton(-(background.getWidth()/4)-30);
		createRestartButton(0);
		createBackToLevelButton((background.getWidth()/4)+30);
		createTextQuestion(3);
	}
	
	private void createLevelDialogButtons() {
		createOkButton(-100);
		createCancelButton(100);
		createTextQuestion(1);
	}
	
	private void createOkButton(float x) {
		if(btnOk != null && btnOk.hasParent())
			btnOk.detachSelf();
		pressed_btnOk = new Sprite(75, 75, resourcesManager.region_dialog_btnOk.getTextureRegion(1), resourcesManager.vbom);
		btnOk = new Sprite(resourcesManager.camera.getCenterX()+x, 227, resourcesManager.region_dialog_btnOk.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					pressedButton = this;
					isPressed = true;
					buttonType = PressedButton.OK;
					this.attachChild(pressed_btnOk);
				}else if(pTouchEvent.isActionUp()){
					this.detachChild(pressed_btnOk);
					doOk();
					isPressed = false;
				}else return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		
		attachChild(btnOk);
		registerTouchArea(btnOk);
	}
	
	private void createRestartButton(float x) {
		if(btnRestart != null && btnRestart.hasParent())
			btnRestart.detachSelf();
		pressed_btnRestart = new Sprite(75, 75, resourcesManager.region_dialog_restart.getTextureRegion(1), resourcesManager.vbom);
		btnRestart = new Sprite(resourcesManager.camera.getCenterX()+x, 227, resourcesManager.region_dialog_restart.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					pressedButton = this;
					isPressed = true;
					buttonType = PressedButton.RESTART;
					this.attachChild(pressed_btnRestart);
				}else if(pTouchEvent.isActionUp()){
					this.detachChild(pressed_btnRestart);
					doRestart();
					isPressed = false;
				}else return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		attachChild(btnRestart);
		registerTouchArea(btnRestart);
	}

	private void createResumeButton(float x) {
		if(btnResume != null && btnResume.hasParent())
			btnResume.detachSelf();
		pressed_btnResume = new Sprite(75, 75, resourcesManager.region_dialog_resume.getTextureRegion(1), resourcesManager.vbom);
		btnResume = new Sprite(resourcesManager.camera.getCenterX()+x, 227, resourcesManager.region_dialog_resume.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					pressedButton = this;
					isPressed = true;
					buttonType = PressedButton.RESUME;
					this.attachChild(pressed_btnResume);
				}else if(pTouchEvent.isActionUp()){
					this.detachChild(pressed_btnResume);
					doResume();
					isPressed = false;
				}else return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		attachChild(btnResume);
		registerTouchArea(btnResume);
	}
	
	private void createSoundDialogButtons() {
		// Positions are relative to the background, because these sprites are attached to it
		// rather than to the scene.
		btnOk1 = new Sprite(450, 100+background.getHeight()/2, resourcesManager.region_dialog_btnOk.getTextureRegion(0), resourcesManager.vbom){
		@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			if(pTouchEvent.isActionDown()){
				// A visible btnCancel1 marks sound as off. Tapping flips the setting, stores it
				// under SOUND_ENABLE, and flips the overlay. btnCancel1 is read at touch time,
				// when it has already been assigned further down.
				if(!btnCancel1.isVisible()){
					resourcesManager.setSoundEnable(false);
					resourcesManager.getPref().edit().putBoolean("SOUND_ENABLE", false).commit();
					btnCancel1.setVisible(true);
				}else{
					resourcesManager.setSoundEnable(true);
					resourcesManager.getPref().edit().putBoolean("SOUND_ENABLE", true).commit();
					btnCancel1.setVisible(false);
				}
			}
			// Every event, down included, goes to the default handling, so this toggle does not
			// consume touches.
			return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		background.attachChild(btnOk1);
		registerTouchArea(btnOk1);
		
		btnOk2 = new Sprite(450, background.getHeight()/2-100, resourcesManager.region_dialog_btnOk.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pTouchEvent.isActionDown()){
					if(!btnCancel2.isVisible()){
						resourcesManager.setMusicEnable(false);
						resourcesManager.getPref().edit().putBoolean("MUSIC_ENABLE", false).commit();
						btnCancel2.setVisible(true);
					}else{
						resourcesManager.setMusicEnable(true);
						resourcesManager.getPref().edit().putBoolean("MUSIC_ENABLE", true).commit();
						btnCancel2.setVisible(false);
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		background.attachChild(btnOk2);
		registerTouchArea(btnOk2);
		
		// Its initial visibility below reflects the stored sound setting, so the dialog opens
		// showing the current state.
		btnCancel1 = new Sprite(450, background.getHeight()/2+100, resourcesManager.region_dialog_btnCancel.getTextureRegion(1), resourcesManager.vbom);
		if(resourcesManager.isSoundEnable()) btnCancel1.setVisible(false);
		background.attachChild(btnCancel1);
		// Registered as a touch area but has no touch override of its own.
		registerTouchArea(btnCancel1);
		
		btnCancel2 = new Sprite(450, background.getHeight()/2-100, resourcesManager.region_dialog_btnCancel.getTextureRegion(1), resourcesManager.vbom);
		if(resourcesManager.isMusicEnable()) btnCancel2.setVisible(false);
		background.attachChild(btnCancel2);
		registerTouchArea(btnCancel2);
		
		txtSound = new Text(200, 100+background.getHeight()/2, resourcesManager.font, "Sound", resourcesManager.vbom);
		txtSound.setColor(Color.YELLOW);
		txtMusic = new Text(200, background.getHeight()/2-100, resourcesManager.font, "Music", resourcesManager.vbom);
		txtMusic.setColor(Color.YELLOW);
		
		background.attachChild(txtMusic);
		background.attachChild(txtSound);
		
		// Attached to the scene, not the background, so its coordinates are scene coordinates.
		btnBTMenu = new Sprite(600, 100, resourcesManager.region_sound_btnBTMenu.getTextureRegion(0), resourcesManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.2f);
					// Registers a one-second timer whose callback only unregisters that timer.
					resourcesManager.engine.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
						}
					}));
					// Called on touch down, without waiting for release.
					SceneManager.getInstance().setChildMenuScene();
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		registerTouchArea(btnBTMenu);
		attachChild(btnBTMenu);
	}
	
	/**
	 * Replaces any earlier question text. Codes are 1 for the reset prompt, 2 for game over and 3
	 * for pause; any other code leaves no text.
	 */
	private void createTextQuestion(int type){
		if(text != null && text.hasParent())
			text.detachSelf();
		switch (type) {
		case 1:
			text = new Text(296, 180, resourcesManager.font, "Do you want to clear\n        all levels?", resourcesManager.vbom);
			text.setScale(.75f);
			text.setColor(Color.YELLOW);
			background.attachChild(text);
			break;
		case 2:
			text = new Text(296, 180, resourcesManager.font, "You died!", resourcesManager.vbom);
			text.setScale(.75f);
			text.setColor(Color.YELLOW);
			background.attachChild(text);
			break;
		case 3:
			text = new Text(296, 180, resourcesManager.font, "Pausing!", resourcesManager.vbom);
			text.setScale(.75f);
			text.setColor(Color.YELLOW);
			background.attachChild(text);
			break;
		default:
			break;
		}
	}

	private void doCancel() {
		SceneManager.getInstance().loadLevelScene(ResourcesManager.getInstance().engine);	
		disposeScene();
	}
	
	private void doOk() {
		// Resets the highest unlocked level to 1 both in memory and in preferences under
		// MAX_LEVEL, around the level-select load.
		resourcesManager.setMaxLevel(1);
		SceneManager.getInstance().loadLevelScene(ResourcesManager.getInstance().engine);
		resourcesManager.getPref().edit().putInt("MAX_LEVEL", 1).commit();
		disposeScene();
	}

	private void doRestart() {
		resetCamera();
		// Logs the checkpoint flag before and after restartLevel, so a change made by the restart
		// shows up in the log.
		Log.e("xxxxxxxx DialogScene", String.valueOf(resourcesManager.checkpointReached));
		SceneManager.getInstance().restartLevel(resourcesManager.engine);
		Log.e("xxxxxxxx DialogScene", String.valueOf(resourcesManager.checkpointReached));
		disposeScene();
	}

	private void doResume(){
		// Sets the HUD back to y 0, then re-enables updates on whatever scene SceneManager
		// currently reports.
		resourcesManager.camera.getHUD().setY(0);
		SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
		disposeScene();
	}
	
	private void resetCamera() {
		// Bounds the camera to one screen size, stops following any entity and re-centres on fixed
		// coordinates, so the next scene starts from a known view.
		resourcesManager.camera.setBounds(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(600, 352);
	}
	
	/**
	 * Called by each action after the next scene has been requested. Touch areas are unregistered
	 * first so that removed sprites no longer receive input.
	 */
	public void disposeScene(){
		if(btnCancel != null) unregisterTouchArea(btnCancel);
		if(btnOk != null) unregisterTouchArea(btnOk);
		if(btnCancel1 != null) unregisterTouchArea(btnCancel1);
		if(btnCancel2 != null) unregisterTouchArea(btnCancel2);
		if(btnOk1 != null) unregisterTouchArea(btnOk1);
		if(btnOk2 != null) unregisterTouchArea(btnOk2);
		if(btnLevels != null) unregisterTouchArea(btnLevels);
		if(btnRestart != null) unregisterTouchArea(btnRestart);
		if(btnBTMenu != null) unregisterTouchArea(btnBTMenu);
		if(btnResume != null) unregisterTouchArea(btnResume);
		
		// Detaches the background, and with it the text and sound controls attached to it, along
		// with the buttons.
		detachChildren();
		
		background = null;
		btnCancel = null;
		btnOk = null;
		text = null;
		btnRestart = null;
		btnLevels = null;
		btnBTMenu = null;

		btnCancel1 = null;
		btnCancel2 = null;
		btnOk1 = null;
		btnOk2 = null;

		txtMusic = null;
		txtSound = null;
		
		// Removes the dialog from whatever scene holds it, then requests garbage collection.
		detachSelf();
		System.gc();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Runs for every scene touch, but acts only while a button is held. The bounds assume the
		// sprite's x and y are its centre.
		if(isPressed && pressedButton != null){
			Log.e("xObject", pressedButton.getX()+"");
			Log.e("yObject", pressedButton.getY()+"");
			Log.e("wObject", pressedButton.getWidth()+"");
			Log.e("hObject", pressedButton.getHeight()+"");
			Log.e("x", pSceneTouchEvent.getX()+"");
			Log.e("y", pSceneTouchEvent.getY()+"");
			float xObject = pressedButton.getX(), yObject = pressedButton.getY();
			float wObject = pressedButton.getWidth(), hObject = pressedButton.getHeight();
			float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
			// For example, with a held button at x 500 and width 150, the allowed x range is 425
			// to 575. A touch at x 600 falls outside, so the overlay is removed and that button's
			// action runs as if it had been released.
			if(x < xObject - wObject/2 || x > xObject + wObject/2 || y < yObject - hObject/2 || y > yObject + hObject/2){
				pressedButton.detachChildren();
				isPressed = false;
				switch(buttonType){
				case CANCEL:
					doCancel();
					break;
				case OK:
					doOk();
					break;
				case RESTART:
					doRestart();
					break;
				case RESUME:
					doResume();
					break;
				case BACK_TO_LEVEL:
					backToLevelScene();
					break;
				}
			}
		}
		// Returns false so that scene touches are never consumed here.
		return false;
	}
	
}
