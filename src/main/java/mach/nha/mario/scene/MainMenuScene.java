/*
 * Shows the title menu: a dithered background and title image, with a MenuScene child holding
 * three scaled sprite buttons for play, sound and exit. Clicks come back through
 * onMenuItemClicked, which plays the button sound and then loads the level board through
 * SceneManager, swaps in a sound dialog as the child scene, or hands exit to the Android UI
 * thread. Exit either quits at once or first shows a dialog built from MyConstant values, and
 * every choice in that dialog ends the process.
 */
package mach.nha.mario.scene;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import mach.nha.mario.GameActivity;
import mach.nha.mario.ads.MyConstant;
import mach.nha.mario.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
	private Sprite background;
	private MenuScene menuScene;
	private boolean soundSceneLoaded;

	/**
	 * Menu item IDs, passed to each SpriteMenuItem and matched in onMenuItemClicked; they only
	 * need to differ from each other.
	 */
	private final int PLAY = 0, SOUND = 2, EXIT = 3;

	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
	}

	private void createBackground() { 
		// Enabling dithering in preDraw applies it while this full-screen image is drawn,
		// smoothing colour gradients.
		background = new Sprite(600, 352, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.region_menu_background, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(background);
		
		Sprite txtTitle = new Sprite(600, 450, resourcesManager.region_menu_txtTitle, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(txtTitle);
	}

	private void createMenuChildScene() {
		menuScene = new MenuScene(camera);
		
		// The decorator scales the play item to 1.3 while it is selected and back to 1 otherwise;
		// sound and exit grow to 1.2.
		final IMenuItem item_play = new ScaleMenuItemDecorator(new SpriteMenuItem(PLAY, resourcesManager.region_menu_btnPlay, vbom), 1.3f, 1);
		final IMenuItem item_sound = new ScaleMenuItemDecorator(new SpriteMenuItem(SOUND, resourcesManager.region_menu_btnSound, vbom), 1.2f, 1);
		final IMenuItem item_exit = new ScaleMenuItemDecorator(new SpriteMenuItem(EXIT, resourcesManager.region_menu_btnExit, vbom), 1.2f, 1);

		menuScene.addMenuItem(item_play);
		menuScene.addMenuItem(item_sound);
		menuScene.addMenuItem(item_exit);

		// buildAnimations lays out the items itself, so the explicit positions below must come
		// after it or they would be overwritten.
		menuScene.buildAnimations();
		// With its background disabled the menu scene is transparent, so the background and title
		// of this scene stay visible behind the buttons.
		menuScene.setBackgroundEnabled(false);

		item_play.setPosition(600, 252);
		item_sound.setPosition(300, 252);
		item_exit.setPosition(900, 252);

		menuScene.setOnMenuItemClickListener(this);
		setChildScene(menuScene);
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		background.detachSelf();
		menuScene.detachSelf();
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean check = true;
		// The sound plays before the ID is checked, so it also plays for an unknown item, which
		// then returns false.
		resourcesManager.sound_press_button.play();
		switch (pMenuItem.getID()) {
		case PLAY: 
			SceneManager.getInstance().loadLevelScene(engine);
			break;
		case SOUND:
			Log.e("SoundScene", "yesssssssssssssss"); 
			// setChildScene replaces the menu as this scene's child, so the menu buttons stop
			// taking touches until the menu is set back as child.
			setChildScene(new DialogScene(0));
			soundSceneLoaded = true;
			Log.e("sound scene 2", soundSceneLoaded +"");
			break;
		case EXIT:
			// AlertDialog and Toast in createAds must be created on the Android UI thread, not on
			// the engine thread that delivers menu clicks.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					createAds();
				}
			});
			break;
		default:
			check = false;
			break;
		}
		return check;
	}

	private void createAds() {
		// Status 0 quits without any dialog; any other value shows the exit dialog.
		if (MyConstant.mExitStatus == 0) {
			System.exit(0);
		}
		else {
			android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(
						android.content.DialogInterface dialog,
						int which) {
					android.net.Uri uri;
					Intent intent;
					String appId;
					switch (which) {
					case android.content.DialogInterface.BUTTON_POSITIVE:
						// An empty message shows a Toast, then the break leads to the exit after
						// the switch.
						if (MyConstant.mExitMsg.length() <= 0) {
							Log.e("1", "1");
							Toast.makeText(
									activity.getApplicationContext(),
									"You must first connect to the internet",
									Toast.LENGTH_LONG).show();
							break;
						}
						// substring(0, 1) needs at least one character, which the length check
						// above ensures; a message starting with "h" is opened as a URI.
						if (MyConstant.mExitMsg.substring(0, 1).equals(
								"h")) {
							uri = android.net.Uri
									.parse(MyConstant.mExitMsg);
							intent = new Intent(
									Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);
							break;
						}
						String[] listExtLink = MyConstant.mExtLink
								.split("=");
						appId = listExtLink[1];
						if (listExtLink.length > 2)
							for (int i = 2; i < listExtLink.length; i++) {
								appId += "=" + listExtLink[i];
							}
						Log.e("ChesMain thoat",appId);
						appId = appId.trim();
						String departure_url = "details?id="
								+ appId;
						Log.e("ChesMain thoat",
								"market://" + departure_url);
						uri = android.net.Uri
								.parse("market://"
										+ departure_url);
						intent = new Intent(Intent.ACTION_VIEW,
								uri);
						activity.startActivity(intent);
						break;
					case android.content.DialogInterface.BUTTON_NEGATIVE:
						// No button clicked
						break;
					}
					// Every path through this listener, including "No" and an empty message,
					// reaches this exit.
					System.exit(0);
				}

			};

			// The dialog shows mExitMsg and uses the same listener for both buttons, told apart by
			// the which argument.
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					activity);
			builder.setTitle("Exit Game")
			.setMessage(MyConstant.mExitMsg)
			.setPositiveButton("Yes", dialogClickListener)
			.setNegativeButton("No", dialogClickListener).show();
		}
	}
	
	/**
	 * Returns the menu child scene built in createScene, which the SOUND branch replaces with a
	 * dialog as this scene's child.
	 */
	public MenuScene getChildMenuScene() {
		return menuScene;
	}
}
