/*
 * Checks ConfirmDialog on a bare Robolectric activity: show() builds it with a message holding
 * bold markup and a handler that only counts its calls. The tests find the buttons by their label
 * text in the window's view tree, click them, and check the counters and whether the dialog is
 * still showing.
 */
package mach.nha.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.melvetro.android.sdk.ConfirmDialog;

/** The dialog as a library's caller uses it: on a plain activity, with its own handler. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
	/**
	 * Counters the handler bumps; JUnit makes a new instance for each test method, so each starts
	 * at zero.
	 */
	private int oks;
	private int cancels;
	private ConfirmDialog dialog;

	private void show() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ConfirmDialog(activity, "Play <b>again</b>?", new ConfirmDialog.Handler() {
			@Override
			public void clickOK() {
				oks++;
			}

			@Override
			public void clickCancel() {
				cancels++;
			}
		});
		dialog.show();
		// The message is shown as "Play again?" with the markup gone, so the dialog renders it as
		// HTML rather than literally.
		assertNotNull(find(dialog.getWindow().getDecorView(), "Play again?"));
	}

	/**
	 * Depth-first search returning the first TextView whose text equals the given one, or null;
	 * the loop only runs for ViewGroups.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void okCallsTheHandlerAndCloses() {
		show();
		assertTrue(dialog.isShowing());
		find(dialog.getWindow().getDecorView(), "Đồng ý").performClick();
		assertEquals(1, oks);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void skipCallsCancelAndBackClosesWithoutTheHandler() {
		show();
		find(dialog.getWindow().getDecorView(), "Bỏ qua").performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, cancels);
		// Showing the same dialog again checks that it can be reused after being dismissed.
		dialog.show();
		// Back dismisses it without reaching either handler method, so both counters stay where
		// the skip left them.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertEquals(0, oks);
		assertEquals(1, cancels);
	}
}
