/*
 * Shows a loading indicator in a centered, wrap-content window without a title bar. An optional
 * Builder picks the content view in onCreate and carries the message text that onStart shows;
 * setMessage creates a Builder lazily when none exists. Because the text is bound in onStart, a
 * message must be set before the dialog starts in order to appear on that showing.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class LoadingDialog extends BaseDialog {
	private Builder builder;
	public LoadingDialog(Context context) {
		super(context, R.style.CD_Dialog_Loading);
	}
	
	public static LoadingDialog create(Context context){
		return new LoadingDialog(context);
	}
	private TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the window rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout priority: a positive layout resource ID, then a custom view, then the Success
		// layout, else the default loading layout.
		if (builder != null) {
			if (builder.layoutResId > 0) {
				setContentView(builder.layoutResId);
			} else if (builder.customView != null) {
				setContentView(builder.customView);
			} else if (builder.style == Style.Success){
				setContentView(R.layout.cd_dialog_loading_str);
			} else {
				setContentView(R.layout.cd_dialog_loading);
			}
		} else {
			setContentView(R.layout.cd_dialog_loading);
		}
		messageView = findViewById(R.id.tv_message);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(attributes);
			window.setGravity(Gravity.CENTER);
		}
		// Set here during creation, so any setCanceledOnTouchOutside call made before the first
		// show is overridden.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A custom layout may lack tv_message, so messageView can be null and is checked first.
		if (messageView != null && builder != null && !TextUtils.isEmpty(builder.message)) {
			messageView.setText(builder.message);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(CharSequence message) {
		// A Success-style builder keeps its message; changes are ignored.
		if (builder != null && builder.style == Style.Success) {
			return;
		}
		if (builder == null) {
			builder = new Builder();
		}
		builder.message = message;
	}
	public static  class Builder {
		private CharSequence message;
		private View customView;
		private int layoutResId;
		private Style style;

		public Builder(Context context) {
		}

		private Builder(){

		}
	}

	public enum Style {
    	Loading, Success
    }
}
