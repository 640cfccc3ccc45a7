/*
 * Drives the menu's Exit item with a nonzero MyConstant exit status and checks the AlertDialog it
 * opens: title, message and both button labels, read through Robolectric's dialog shadow.
 */
package mach.nha.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import mach.nha.mario.ads.MyConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends GameTest {

	/** Status 0 calls System.exit, which would end the test JVM, so only the asking branch runs. */
	@Test
	public void exitAsksWithTheMessageFirst() {
		// Set before startToMenu so the values are in place when Exit is tapped; the static fields
		// keep them for the rest of this JVM.
		MyConstant.mExitStatus = 1;
		MyConstant.mExitMsg = "Rate us?";
		startToMenu();
		// (900, 252) in camera coordinates is where the Exit item sits on the menu.
		tap(900, 252);
		// Robolectric records the last AlertDialog shown, which is how the test reaches a dialog
		// it never created.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals("Exit Game", shown.getTitle());
		assertEquals("Rate us?", shown.getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}
}
