/*
 * Builds a confirmation dialog entirely in code: an HTML-formatted message above a row with a skip
 * button and an agree button. The caller passes a Handler, which may be null, and gets clickCancel
 * or clickOK from the matching button. The view tree nests a centred RelativeLayout, a vertical
 * LinearLayout, a wrapper for the message and a horizontal button row. Both buttons end by
 * dismissing the dialog, except when their callback throws.
 */
package vn.melvetro.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, String content,
			final Handler handler) {
		// Uses the platform translucent no-title theme so only the grey panel is drawn over the
		// screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// Kept because inside the anonymous click listeners this refers to the listener, not the
		// dialog.
		final Dialog dialog = this;

		// layout cha
		RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpParent.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		RelativeLayout layoutParent = new RelativeLayout(getContext());
		layoutParent.setGravity(Gravity.CENTER);
		layoutParent.setBackgroundColor(Color.parseColor("#efefef"));
		setContentView(layoutParent, lpParent);
		// layout chinh
		LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutParent.addView(main, lpMain);

		// Layout chua noi dung html
		LinearLayout.LayoutParams lpLblMessage = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins in pixels: 50 above the message and 10 on each side.
		lpLblMessage.topMargin = 50;
		lpLblMessage.leftMargin = 10;
		lpLblMessage.rightMargin = 10;

		LinearLayout layoutLabel = new LinearLayout(getContext());
		layoutLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		main.addView(layoutLabel, lpLblMessage);

		// noi dung html
		TextView lblMessage = new TextView(context);
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Html.fromHtml turns tags in content into styled spans, so callers can pass markup such
		// as bold text; plain text shows as is.
		lblMessage.setText(Html.fromHtml(content), BufferType.SPANNABLE);
		layoutLabel.addView(lblMessage, lpText);

		// Layout danh 2 nut lenh
		LinearLayout.LayoutParams lpLayoutButton = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Puts 100 pixels between the message and the buttons and 20 below the button row.
		lpLayoutButton.topMargin = 100;
		lpLayoutButton.bottomMargin = 20;

		LinearLayout layoutButton = new LinearLayout(getContext());

		layoutButton.setOrientation(LinearLayout.HORIZONTAL);
		layoutButton.setGravity(Gravity.CENTER_HORIZONTAL);
		main.addView(layoutButton, lpLayoutButton);

		// Defines a button
		Button btnClose = new Button(context);
		btnClose.setText("Bỏ qua");
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel dismisses even with a null handler; if clickCancel throws, dismiss is
				// skipped and the exception leaves the listener.
				if (handler != null)
					handler.clickCancel();
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutButton.addView(btnClose, lpCancel);

		Button btnOk = new Button(context);
		btnOk.setText("Đồng ý");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null handler is allowed. An exception from clickOK is logged and the dialog
				// stays open.
				try {
					if (handler != null)
						handler.clickOK();
					dialog.dismiss();
				} catch (Exception e) {
					Log.e("ConfirmDialog", "clickOK failed", e);
				}
			}
		});
		LinearLayout.LayoutParams lpOk = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Separates the agree button from the skip button by 50 pixels.
		lpOk.leftMargin = 50;
		layoutButton.addView(btnOk, lpOk);

		// Back key or outside touch closes the dialog without calling the handler.
		setCancelable(true);
		setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Callbacks for the two buttons, each called on the click before the dialog is dismissed.
	 */
	public interface Handler {
		void clickOK();

		void clickCancel();
	}
}
