/*
 * Shows a caller-supplied view in a full-width dialog pinned to the bottom of the screen, added
 * into the root LinearLayout of its own layout. An optional LifeCallback is told about create,
 * start and stop, and each call is skipped when the callback is null. onDialogStart also receives
 * the root layout, so the callback can reach the added content each time the dialog starts.
 */
package com.smart.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 可自定义内容的底部弹窗
 */
public class BottomSheetDialog extends BaseDialog{
	private LinearLayout rootLayout;
	private View contentView;
	/**
	 * Optional; receives onDialogCreate after the content is added, then onDialogStart and
	 * onDialogStop on every start and stop of the dialog.
	 */
	private LifeCallback lifeCallback;

	public BottomSheetDialog(Context context) {
		this(context, R.style.CD_Dialog_BottomSheet);
	}

	BottomSheetDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * The content view is added only after the window is set up, and onDialogCreate runs once it is in
	 * place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_layout_dialog_bottom_sheet);
		rootLayout = findViewById(R.id.root);
		Window window = this.getWindow();
		if (window != null) {
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.BOTTOM;
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(attributes);
		}
		if (contentView != null) {
			rootLayout.addView(contentView);
		}
		if (lifeCallback != null) {
			lifeCallback.onDialogCreate(this, savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (lifeCallback != null) {
			lifeCallback.onDialogStart(this, rootLayout);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (lifeCallback != null) {
			lifeCallback.onDialogStop(this);
		}
	}

	public interface LifeCallback {
		void onDialogCreate(Dialog dialog, Bundle savedInstanceState);
		void onDialogStart(Dialog dialog, View rootLayout);
		void onDialogStop(Dialog dialog);
	}

	public static class Builder {
		public Builder(Context context){

		}
	}
}
