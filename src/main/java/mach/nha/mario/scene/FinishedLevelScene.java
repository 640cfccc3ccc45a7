/*
 * Builds the end-of-level popup window, which grows in from zero scale and shows three stars, the
 * level's score and the best score. The caller constructs it and then calls display. That method
 * saves unlock progress and the level's best score with its star count in SharedPreferences, then
 * starts a timer that counts the score up and lights stars as the count passes 60% and 80% of
 * maxScore. Last, display adds restart, level-list and next-level buttons and attaches the popup
 * to the game scene. Each button acts only on a touch-up that follows a touch-down on that same
 * button.
 */
package mach.nha.mario.scene;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import mach.nha.mario.GameActivity;
import mach.nha.mario.manager.ResourcesManager;
import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class FinishedLevelScene extends Sprite {

	public FinishedLevelScene(VertexBufferObjectManager vbom) {
		super(0, 0, 700, 470, ResourcesManager.getInstance().complete_window_region, vbom);
		// Starts at zero scale so the 0.2 s ScaleModifier below grows the window from nothing to
		// full size, rather than showing it at full size first.
		setScale(0f);
		attachStars(vbom);
		this.registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
	}
	
	/**
	 * Score part of the stored entry for this level, kept as text and read by the count-up timer;
	 * it stays "0" when the level has no entry yet.
	 */
	private String best = "0";
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	
	/**
	 * The popup is a Sprite, not a scene, so its buttons only get touches because they are
	 * registered as touch areas on gameScene at the end of this method.
	 */
	private void attachButtons(final ResourcesManager resourcesManager, final GameScene gameScene, final int currentLevel){	
		
		VertexBufferObjectManager vbom = resourcesManager.vbom;

		//restart
		ButtonSprite btnRestart = new ButtonSprite(150, 0, resourcesManager.region_dialog_restart, vbom){	
			boolean canExecute = false;
			public boolean onAreaTouched(TouchEvent evt,float localx, float localy){
		    	// The super call keeps ButtonSprite's pressed-state handling; returning true
		    	// consumes every event on the button.
		    	super.onAreaTouched(evt, localx, localy);		        
                if(evt.isActionDown()){
                    ResourcesManager.getInstance().bubble_sound.play();
                    canExecute = true;
                }
                
                else if(evt.isActionUp() && canExecute){
                   // Restart resets the camera to the plain screen bounds, stops chasing and
                   // recentres it before the level is unloaded and reloaded.
                   resourcesManager.camera.setBounds(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT); // here we set camera bounds
                   resourcesManager.camera.setChaseEntity(null); // stop chasing any entity
                   resourcesManager.camera.setCenter(600, 352);
                   gameScene.unloadScene();
                   ResourcesManager.getInstance().checkpointReached = false;
                   SceneManager.getInstance().restartLevel(resourcesManager.engine);
                   disposeScene();
                }
                return true;
	        }
		};
		
		//back to levels
		ButtonSprite btnLevels = new ButtonSprite(350, 0, resourcesManager.region_dialog_levels, vbom){
			boolean canExecute = false;
			public boolean onAreaTouched(TouchEvent evt,float localx, float localy){
		    	super.onAreaTouched(evt, localx, localy);		        
                if(evt.isActionDown()){
                    ResourcesManager.getInstance().bubble_sound.play();
                    canExecute = true;
                }
                else if(evt.isActionUp() && canExecute){
                	// Unlike restart and next, this path also clears the HUD and centres the
                	// camera at y 240 for the level list.
                	resourcesManager.camera.setHUD(null);
                	 resourcesManager.camera.setBounds(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT); // here we set camera bounds
                     resourcesManager.camera.setChaseEntity(null); // stop chasing any entity
                     resourcesManager.camera.setCenter(600, 240);
                	gameScene.unloadScene();
                	ResourcesManager.getInstance().checkpointReached = false;
                	SceneManager.getInstance().loadLevelScene(resourcesManager.engine);
                }
                return true;
	        }
		};
		
		//next level
		ButtonSprite btnNext = new ButtonSprite(550, 0, resourcesManager.arrow150_button_region, vbom){
			boolean canExecute = false;
			public boolean onAreaTouched(TouchEvent evt,float localx, float localy){
		    	super.onAreaTouched(evt, localx, localy);		        
                if(evt.isActionDown()){
                    ResourcesManager.getInstance().bubble_sound.play();
                    canExecute = true;
                }
                
                else if(evt.isActionUp() && canExecute){
                	
                	 resourcesManager.camera.setBounds(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT); // here we set camera bounds
                     resourcesManager.camera.setChaseEntity(null); // stop chasing any entity
                     resourcesManager.camera.setCenter(600, 352);
                	
                	gameScene.unloadScene();
                	ResourcesManager.getInstance().checkpointReached = false;
                	// Loads the level after the one just finished; currentLevel is captured from
                	// display.
                	SceneManager.getInstance().loadLevel(resourcesManager.engine, currentLevel+1);
                }
                return true;
	        }
		};
		
		attachChild(btnRestart);
		attachChild(btnLevels);
		attachChild(btnNext);
		
		gameScene.registerTouchArea(btnRestart);
		gameScene.registerTouchArea(btnLevels);
		gameScene.registerTouchArea(btnNext);
	}
	
	private void attachStars(VertexBufferObjectManager vbom){ 
		// All three stars share one tiled region; display uses tile 0 for an earned star and tile
		// 1 for one not yet earned.
		star1 = new TiledSprite(400, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		star2 = new TiledSprite(500, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		star3 = new TiledSprite(600, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		
		attachChild(star1);
		attachChild(star2);
		attachChild(star3);
	}
	
	private TiledSprite star1;
	private TiledSprite star2;
	private TiledSprite star3;
	
	public void display(final GameScene gameScene, Camera camera, final int currentLevel, final int score, final int maxScore){    
		Log.e("SCORE SCORE", "score1: " + score);
		Log.e("SCORE SCORE", "max score: " + maxScore);
		// Reset for each display call so a value from an earlier call cannot leak into this
		// level's comparison.
		best = "0";
		SharedPreferences sharePref = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);
		// Uses the manager's current level, not the currentLevel parameter: finishing the highest
		// unlocked level raises MAX_LEVEL by one and saves it.
		if (resourcesManager.getCurrentLevel() == resourcesManager.getMaxLevel()){
			resourcesManager.setMaxLevel(resourcesManager.getMaxLevel()+1);
			//save
			SharedPreferences.Editor editor = sharePref.edit();
			editor.putInt("MAX_LEVEL", resourcesManager.getMaxLevel());
			editor.commit();
		}
		// scores are stored in groups of 15 levels as "score,stars;" entries
		String groupPoints = sharePref.getString("points" + (currentLevel-1)/15, "");
		String[] entries = groupPoints.split(";");
		int levelInGroup = (currentLevel-1) % 15 + 1;
		// An empty stored string splits into a single empty entry, so the entries[0] check catches
		// a group with no scores. A new entry is appended to the end, so its position matches the
		// level only when earlier levels in the group already have entries.
		if (entries.length < levelInGroup || entries[0].equals("")){
			String medal = "1";
			// Medal rule with maxScore 1000: a score of 600 to 799 gives 2, 800 or more gives 3,
			// and anything lower gives 1.
			if (score >= 6.0f * maxScore / 10.0f) {
				medal = "2";
				if (score >= 8.0f * maxScore / 10.0f) {
					medal = "3";
				}
			}
			groupPoints += score + "," + medal + ";";
		} else {
			// An existing entry is replaced only when the new score is strictly higher; then the
			// group string is rebuilt with a trailing ";" after each entry.
			best = entries[(currentLevel-1) % 15].split(",")[0];
			if (score > Integer.valueOf(best)){
				String medal = "1";
				if (score >= 6.0f * maxScore / 10.0f) {
					medal = "2";
					if (score >= 8.0f * maxScore / 10.0f) {
						medal = "3";
					}
				}
				entries[(currentLevel-1) % 15] = score + "," + medal; 
				groupPoints = "";
				for (String entry:entries) { 
					groupPoints += entry + ";";
				}
			} 
		}
		// Written back on every call, even when the group string did not change.
		sharePref.edit().putString("points" + (currentLevel-1)/15, groupPoints).commit();

		// The first star is always earned; stars 2 and 3 start unearned and are lit by the timer
		// as the count rises.
		star1.setCurrentTileIndex(0);
		star2.setCurrentTileIndex(1);
		star3.setCurrentTileIndex(1);
		
		Text txtTitle = new Text(360, 410, ResourcesManager.getInstance().font, "LEVEL COMPLETED", new TextOptions(HorizontalAlign.CENTER),
				ResourcesManager.getInstance().vbom);
		txtTitle.setScale(0.8f);
		txtTitle.setColor(Color.YELLOW);
		attachChild(txtTitle);
		
		// The 20-character placeholder reserves text capacity, so later setText calls can show up
		// to 20 characters.
		final Text textScore = new Text(220, 270, ResourcesManager.getInstance().font, "00000000000000000000", new TextOptions(HorizontalAlign.LEFT),
				ResourcesManager.getInstance().vbom);
		textScore.setScale(0.8f);
		textScore.setColor(Color.YELLOW);
		textScore.setText("0");
		attachChild(textScore);
		
		final Text txtHighScore = new Text(350, 140, ResourcesManager.getInstance().font, "00000000000000000000", new TextOptions(HorizontalAlign.LEFT),
				ResourcesManager.getInstance().vbom);
		txtHighScore.setScale(0.65f);
		txtHighScore.setColor(Color.YELLOW);
		txtHighScore.setText("");
		attachChild(txtHighScore);
		
		TimerHandler countUp = new TimerHandler(0.05f, true, new ITimerCallback() {
			// The score counts up in steps of score/40 every 0.05 s, taking about 40 ticks (2 s).
			// A score under 40 counts up in steps of 1.
			int increase = Math.max(1, score/40);
			int counter=0;
			public void onTimePassed(final TimerHandler pTimerHandler) {
				counter += increase;
				// Example: score 1000 counts 25 per tick and reaches 1000 on tick 40; on tick 41
				// the count passes the score, is clamped, and the high-score line appears. Because
				// the timer repeats, this clamp and message run again on every later tick. When
				// there was no stored entry, best is "0", so any positive score shows NEW
				// HIGHSCORE.
				if (counter>score){
					counter = score;
					if (score > Integer.parseInt(best)) {
						txtHighScore.setText("NEW HIGHSCORE");
					} else {
						txtHighScore.setText("HIGHSCORE " + Integer.parseInt(best));
					}
				}
				// Compared against the running count rather than the final score, so stars 2 and 3
				// light at the moment the count passes 60% and 80% of maxScore.
				if (counter >= 6.0f * maxScore / 10.0f) {
					star2.setCurrentTileIndex(0);
					if (counter >= 8.0f * maxScore / 10.0f) {
						star3.setCurrentTileIndex(0);
					}
				}
				textScore.setText("Score\t\t\t\n" + counter);
			}
		});
		// The timer is attached to textScore, so it is driven by that entity's updates.
		textScore.registerUpdateHandler(countUp);
		
		attachButtons(ResourcesManager.getInstance(), gameScene, currentLevel);
		// With the HUD removed and chasing stopped, the camera stays still; the popup is placed at
		// the camera's centre x and 80 above its centre y.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		this.setPosition(camera.getCenterX(), 80 + camera.getCenterY());
		gameScene.registerTouchArea(star1);
		gameScene.attachChild(this);
	}
	
	private void disposeScene(){
	}
}
