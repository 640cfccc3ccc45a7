/*
 * Beats the level 60 boss and, after 3 s, expects an alert dialog with the level-complete title
 * and the congratulation message instead of the LEVEL COMPLETED text, along with world_unlocked4
 * set. The dialog's OK must close it, remove the HUD and centre the camera at x 600.
 */
package mach.nha.mario.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import mach.nha.mario.R;
import mach.nha.mario.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The level 60 boss (type 8): defeating it shows the congratulation, whose OK resets the camera. */
public class FinalBossTest extends LevelTest {

	@Test
	public void finalSkeletonShowsTheCongratulation() {
		GameScene game = startLevel(60);
		assertTrue(defeatBoss().isDead());
		// There is no dialog right after the last stomp; it only shows after the wait.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		advance(3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.LevelComplete_text), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.CongratulateReward_text), shadowOf(dialog).getMessage().toString());
		assertFalse(shownTexts(game).contains("LEVEL COMPLETED"));
		assertTrue(prefs().getBoolean("world_unlocked4", false));

		Camera camera = resources().camera;
		// The centre is above 1500 before OK, so the later 600 comes from pressing OK.
		assertTrue(camera.getCenterX() > 1500);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		advance(0.5);
		assertFalse(dialog.isShowing());
		assertNull(camera.getHUD());
		assertEquals(600, camera.getCenterX(), 0);
	}
}
