/*
 * Shows a centered dialog with a title, a message or custom content, and one or two buttons,
 * configured through Builder, whose applyTo copies the settings into this dialog's fields.
 * onCreate picks the content layout and finds either the single positive button or the two-button
 * row. onStart binds text, colors, sizes, padding and click handling every time the dialog starts.
 * The dialog is the click listener for all buttons and sends each click by view ID to the positive
 * or negative DialogInterface listener. A custom layout may lack any of the views, so each lookup
 * result is null-checked before use.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TraditionDialog extends BaseDialog implements View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private CharSequence title;
	private CharSequence message;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private boolean singleButton;
	private int titleTextSize;
	private int messageTextSize;
	private int positiveTextSize;
	private int negativeTextSize;
	/**
	 * Default text colors for dialogs set up without a Builder; applyTo overwrites them with the
	 * Builder's values, which have the same defaults.
	 */
	private int titleColor = Color.parseColor("#333333");
	private int messageColor = Color.parseColor("#333333");
	private int positiveTextColor = Color.parseColor("#333333");
	private int negativeTextColor = Color.parseColor("#333333");
	private View titleContainer;
	private View divisionView;
	private View contentView;
	private boolean hideDivision;
	/**
	 * 0 means unset and becomes 16dp in onStart; applyTo copies only the top and bottom values, so
	 * left and right come out as 16dp for Builder-made dialogs.
	 */
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private LinearLayout contentContainer;
	private int messageGravity;
	/**
	 * View placed in the content container instead of the message text; subclasses can assign it
	 * directly.
	 */
	protected View customContent;

	public TraditionDialog(Context context) {
		this(context, R.style.CD_Dialog);
	}

	public TraditionDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
	/**
	 * Positive clicks, from either the two-button or the single-button ID, send which = 1 and
	 * negative clicks send 0. When a listener is present the dialog stays open and the listener
	 * decides whether to dismiss.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_positive || view.getId() == R.id.btn_single_positive) {
			if (positiveListener != null) {
				positiveListener.onClick(TraditionDialog.this, 1);
			} else {
				dismiss();
			}
		} else if (view.getId() == R.id.btn_negative) {
			if (negativeListener != null) {
				negativeListener.onClick(TraditionDialog.this, 0);
			} else {
				dismiss();
			}
		}
	}

	/**
	 * onClick reads this field on every click, so a replacement applies to later clicks even while
	 * the dialog is showing.
	 */
	protected void setPositiveListener(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contentView, copied from Builder.customView, replaces the whole standard layout, and the
		// lookups below return null for any ID it lacks.
		if (contentView != null) {
			setContentView(contentView);
		} else {
			setContentView(R.layout.cd_layout_dialog_tradition);
		}
		titleContainer = findViewById(R.id.ll_title);
		titleView = findViewById(R.id.tv_title);
		divisionView = findViewById(R.id.view_division);
		contentContainer = findViewById(R.id.ll_content_container);
		negativeButton = findViewById(R.id.btn_negative);
		// In single-button mode the two-button row is hidden and btn_single_positive becomes the
		// positive button. negativeButton still holds the earlier lookup, so a negative button
		// inside the hidden row also gets a click listener.
		View multiButtonContainer = findViewById(R.id.rl_multi_button);
		if (singleButton) {
			if (multiButtonContainer != null) {
				multiButtonContainer.setVisibility(View.GONE);
			}
			positiveButton = findViewById(R.id.btn_single_positive);
			if (positiveButton != null) {
				positiveButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (multiButtonContainer != null) {
				multiButtonContainer.setVisibility(View.VISIBLE);
			}
			positiveButton = findViewById(R.id.btn_positive);
			negativeButton = findViewById(R.id.btn_negative);
		}

		Window window = this.getWindow();
		if (window != null) {
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.CENTER;
			window.setAttributes(attributes);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (titleView != null && !TextUtils.isEmpty(title)) {
			if (titleContainer != null) {
				titleContainer.setVisibility(View.VISIBLE);
			}
			titleView.setText(title);
			titleView.setTextColor(titleColor);
			if (titleTextSize > 0) {
				titleView.setTextSize(titleTextSize);
			}
		}
		if (divisionView != null && hideDivision) {
			divisionView.setVisibility(View.GONE);
		}
		if (contentContainer != null) {
			// Zero means not set, so each side falls back to 16dp, and a requested padding of 0
			// also ends up as 16dp. Example: paddingTop 0 and paddingBottom 24 give 16dp converted
			// to pixels on top and 24px at the bottom.
			if (paddingTop == 0) {
				paddingTop = Utils.dp2px(getContext(), 16);
			}
			if (paddingBottom == 0) {
				paddingBottom = Utils.dp2px(getContext(), 16);
			}
			if (this.paddingLeft == 0) {
				paddingLeft = Utils.dp2px(getContext(), 16);
			}
			if (paddingRight == 0) {
				paddingRight = Utils.dp2px(getContext(), 16);
			}
			contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			if (customContent != null) {
				// onStart runs on every start, so the parent check keeps customContent from being
				// added twice; addView rejects a view that already has a parent.
				if (customContent.getParent() != contentContainer) {
					contentContainer.addView(customContent);
				}
			} else {
				// The message TextView is created on the first onStart and reused afterwards,
				// while gravity, text, size and color are reapplied on every start.
				if (messageView == null) {
					messageView = new TextView(getContext());
					contentContainer.addView(messageView);
				}
				messageView.setGravity(messageGravity);
				messageView.setText(message);
				if (messageTextSize > 0) {
					messageView.setTextSize(messageTextSize);
				}
				messageView.setTextColor(messageColor);
			}
		}
		if (negativeButton != null) {
			// An empty text keeps the layout's label, while the color is always applied.
			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(negativeText);
			}
			negativeButton.setTextColor(negativeTextColor);
			if (negativeTextSize > 0) {
				negativeButton.setTextSize(negativeTextSize);
			}
			negativeButton.setOnClickListener(this);
		}
		if (positiveButton != null) {
			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(positiveText);
			}
			positiveButton.setTextColor(positiveTextColor);
			if (positiveTextSize > 0) {
				positiveButton.setTextSize(positiveTextSize);
			}
			positiveButton.setOnClickListener(this);
		}
	}

	/**
	 * Holds settings until create or applyTo; the resource-ID setters resolve their strings at
	 * call time through the stored Context.
	 */
	public static class Builder {
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private int titleTextSize;
		private int messageTextSize;
		private int positiveTextSize;
		private int negativeTextSize;
		private int titleColor = Color.parseColor("#333333");
		private int messageColor = Color.parseColor("#333333");
		private int positiveTextColor = Color.parseColor("#333333");
		private int negativeTextColor = Color.parseColor("#333333");
		private Context context;
		private boolean singleButton;
		private View customView;
		private boolean hideDivision;
		private int paddingTop;
		private int paddingBottom;
		private int messageGravity = Gravity.CENTER;
		private View customContent;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCustomLayout(int resId) {
			// Inflated without a parent, so the layout_ attributes of the resource's root are
			// dropped, and the view is attached only when onStart adds it to the content
			// container.
			customContent = LayoutInflater.from(context).inflate(resId, null);
			return this;
		}

		/**
		 * Returns the inflated custom content so its child views can be reached before the dialog
		 * is shown; it is null until setCustomLayout has been called.
		 */
		public View getCustomView(){
			return customContent;
		}

		public Builder setPositiveTextColor(int positiveTextColor) {
			this.positiveTextColor = positiveTextColor;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessageResId(int id) {
			this.message = context.getString(id);
			return this;
		}

		public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder setTitleResId(int id) {
			this.title = context.getString(id);
			return this;
		}

		/**
		 * Messages set any other way keep the default Gravity.CENTER.
		 */
		public Builder setMessageWithGravity(CharSequence message, int gravity) {
			this.message = message;
			this.messageGravity = gravity;
			return this;
		}

		public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public Builder setSingleButton() {
			this.singleButton = true;
			return this;
		}

		public Builder setNegativeText(CharSequence text) {
			this.negativeText = text;
			return this;
		}

		public Builder setPositiveButtonResId(int textResId, DialogInterface.OnClickListener onClickListener) {
			return setPositiveButton(context.getString(textResId), onClickListener);
		}

		public Builder setNegativeLabel(CharSequence label) {
			return this.setNegativeText(label);
		}

		public Context getContext() {
			return this.context;
		}

		public Builder setNegativeButtonAlias(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
			return this.setNegativeButton(negativeText, negativeListener);
		}

		/**
		 * Copies the settings into an existing dialog, so it works for dialogs constructed
		 * elsewhere, such as subclasses; views and listeners are passed by reference.
		 */
		protected void applyTo(TraditionDialog dialog) {
			dialog.title = title;
			dialog.titleTextSize = this.titleTextSize;
			dialog.titleColor = this.titleColor;
			dialog.message = message;
			dialog.messageGravity = this.messageGravity;
			dialog.messageTextSize = this.messageTextSize;
			dialog.messageColor = this.messageColor;
			dialog.singleButton = this.singleButton;
			dialog.positiveText = this.positiveText;
			dialog.positiveTextColor = positiveTextColor;
			dialog.positiveTextSize = positiveTextSize;
			dialog.negativeText = this.negativeText;
			dialog.negativeTextColor = negativeTextColor;
			dialog.negativeTextSize = negativeTextSize;
			dialog.negativeListener = negativeListener;
			dialog.positiveListener = positiveListener;
			dialog.contentView = customView;
			dialog.hideDivision = hideDivision;
			dialog.paddingBottom = paddingBottom;
			dialog.paddingTop = paddingTop;
			dialog.customContent = customContent;
		}

		/**
		 * Each call builds a new dialog with the default theme and copies the current settings
		 * into it.
		 */
		public TraditionDialog create() {
			TraditionDialog dialog = new TraditionDialog(context);
			applyTo(dialog);
			return dialog;
		}
	}
}
