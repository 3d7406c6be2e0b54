/*
 * Shows a list of actions in a dialog pinned to the bottom of the screen. Builder.create copies
 * its settings into the dialog's fields. onCreate inflates the sheet and pins the window to the
 * bottom at full width, and onStart binds the title, the item list and the bottom button from
 * those fields. ItemActionAdapter picks each row's background from its position, the item count,
 * whether there is a title and singleStyle, so the rows and the bottom button join up visually.
 * Item taps and the bottom button are passed to DialogInterface.OnClickListener callbacks; only
 * the bottom button falls back to dismissing when no listener is set.
 */
package com.smart.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends BaseDialog {
	private TextView titleView;
	private View titleDivider;
	private ListView listView;
	private Button bottomButton;
	private View divisionView;
	private String title;
	private String[] items;
	private String cancelText;

	private DialogInterface.OnClickListener cancelListener;
	private DialogInterface.OnClickListener itemClickListener;
	private int cancelTextColor;
	private int itemTextColor;
	private boolean singleStyle = true;
	/**
	 * Integer.MIN_VALUE means no limit; any other value caps the list height in onStart.
	 */
	private int maxVisibleItems = Integer.MIN_VALUE;
	private int titleColor;

	/**
	 * Package-private, so code outside this package gets instances through Builder.create, which
	 * uses the bottom-sheet theme here.
	 */
	ActionSheetDialog(Context context) {
		this(context, R.style.CD_Dialog_BottomSheet);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_layout_dialog_action_sheet);
		titleView = findViewById(R.id.tv_title);
		titleDivider = findViewById(R.id.line);
		listView = findViewById(R.id.listView);
		bottomButton = findViewById(R.id.btn_bottom);
		divisionView = findViewById(R.id.view_division);
		Window window = this.getWindow();
		if (window != null) {
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.BOTTOM;
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			// WRAP_CONTENT lets the title, list and button decide how tall the sheet is.
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(attributes);
		}
	}

	@SuppressLint("ResourceType")
	@Override
	protected void onStart() {
		super.onStart();
		// The title and its divider are hidden together when the title is null or empty, and the
		// adapter gets the same flag so the first row can take the top-cell background.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
			titleDivider.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		// titleColor goes straight to setTextColor as a color value, while cancelTextColor and
		// itemTextColor below are resolved through ContextCompat.getColor as color resource IDs.
		if (titleColor > 0) {
			titleView.setTextColor(titleColor);
		}
		bottomButton.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.cancel) : cancelText);
		if (cancelTextColor > 0) {
			bottomButton.setTextColor(ContextCompat.getColor(getContext(), cancelTextColor));
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divisionView.getLayoutParams();
		// singleStyle puts a 10dp transparent gap above the bottom button and gives it a
		// standalone background; otherwise a 1dp colored line and a bottom-cell background attach
		// it to the list.
		if (singleStyle) {
			layoutParams.height = Utils.dp2px(getContext(), 10f);
			divisionView.setBackgroundColor(Color.TRANSPARENT);
			bottomButton.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_single_cell);
		} else {
			layoutParams.height = Utils.dp2px(getContext(), 1f);
			divisionView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cd_my_dialog_line));
			bottomButton.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
		}
		divisionView.setLayoutParams(layoutParams);

		// A null items array leaves the list without an adapter, but an empty array throws
		// IllegalStateException, so at least one entry is needed whenever items are given.
		if (items != null) {
			if (items.length == 0) {
				throw new IllegalStateException("至少需要一个操作项目");
			}
			ItemActionAdapter adapter = new ItemActionAdapter(getContext(), Arrays.asList(items));
			adapter.setHasTitle(!TextUtils.isEmpty(title));
			adapter.singleStyle = singleStyle;
			if (itemTextColor > 0) {
				adapter.textColor = ContextCompat.getColor(getContext(), itemTextColor);
			}
			listView.setAdapter(adapter);
			if (itemClickListener != null) {
				// The listener gets the clicked row position as its which argument; the sheet
				// stays open unless the listener dismisses it.
				listView.setOnItemClickListener((adapterView, view, i, id) -> itemClickListener.onClick(ActionSheetDialog.this, i));
			}
		}
		// When a cancel listener is set, it receives -1 and is itself responsible for closing the
		// dialog; without one the button just dismisses.
		bottomButton.setOnClickListener(v -> {
			if (cancelListener != null) {
				cancelListener.onClick(ActionSheetDialog.this, -1);
			} else {
				dismiss();
			}
		});

		// The cap runs in a posted runnable on the UI thread after onStart has attached the
		// adapter. Example: rows measuring 48px, maxVisibleItems 4 and 10 items give 48 * min(4,
		// 10) + 5 = 197px; with 3 items it is 48 * 3 + 5 = 149px, so a cap above the item count
		// just fits every row.
		if (maxVisibleItems != Integer.MIN_VALUE && items != null) {
			listView.post(() -> {
				// 如果item超过maxVisibleItems，固定dialog最大高度为maxVisibleItems个item的高度
				int itemHeight = measureItemHeight(listView);
				int maxItemHeight = itemHeight * Math.min(maxVisibleItems, items.length);
				ViewGroup.LayoutParams listParams = listView.getLayoutParams();
				listParams.height = maxItemHeight + 5;
				listView.setLayoutParams(listParams);
			});
		}
	}

	/**
	 * Builds row 0 through the adapter and measures it with a zero MeasureSpec, which is
	 * UNSPECIFIED, so the row reports its natural height; onStart multiplies this by a row count,
	 * treating all rows as equally tall. Returns -1 when no adapter is set.
	 */
	private static int measureItemHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return -1;
		}
		View item = adapter.getView(0, null, listView);
		item.measure(0, 0);
		return item.getMeasuredHeight();
	}

	ActionSheetDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	private static class ItemActionAdapter extends BaseAdapter {
		private Context context;
		private List<String> items;
		private boolean hasTitle;
		private boolean singleStyle;
		private int textColor;

		ItemActionAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public String getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Reuses convertView through the Holder in its tag, then picks a background. With several
		 * items, the first row gets the top cell only when there is no title, the last row gets
		 * the bottom cell in single style or a middle cell otherwise, and every other row gets a
		 * middle cell. A lone item gets bottom or middle under a title, and single or top without
		 * one, again chosen by singleStyle. Example: 3 items, no title, singleStyle true gives
		 * top, middle, bottom.
		 */
		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cd_layout_item_dialog_action, viewGroup, false);
				holder = new Holder();
				holder.actionText = convertView.findViewById(R.id.tv_action);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (items.size() > 1) {
				if (i == 0 && !hasTitle) {
					holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_top_cell);
				} else if (i == items.size() - 1) {
					if (singleStyle) {
						holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
					} else {
						holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
					}
				} else {
					holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
				}
			} else {
				if (hasTitle) {
					if (singleStyle) {
						holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
					} else {
						holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
					}

				} else {
					if (singleStyle) {
						holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_single_cell);
					} else {
						holder.actionText.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_top_cell);
					}
				}
			}
			holder.actionText.setText(items.get(i));
			// textColor stays 0 unless onStart resolved itemTextColor, so by default rows keep the
			// layout's text color.
			if (textColor > 0) {
				holder.actionText.setTextColor(textColor);
			}
			return convertView;
		}

		public void setHasTitle(boolean hasTitle) {
			this.hasTitle = hasTitle;
		}

	}

	/**
	 * Cached in each row's tag so recycled rows skip findViewById.
	 */
	private static class Holder {
		TextView actionText;
	}

	public static class Builder {
		private Context context;
		private String title;
		private DialogInterface.OnClickListener cancelListener;
		private DialogInterface.OnClickListener itemClickListener;
		private int cancelTextColor;
		private int itemTextColor;
		private boolean cancelable;
		private boolean canceledOnTouchOutside;
		private String[] items;
		private String cancelText;
		private int maxVisibleItems = Integer.MIN_VALUE;
		private boolean singleStyle = true;
		private int titleColor;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		public Builder setCancelTextColor(int cancelTextColor) {
			this.cancelTextColor = cancelTextColor;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder setItems(String[] items) {
			this.items = items;
			return this;
		}

		public Builder setMaxVisibleItems(int maxVisibleItems) {
			this.maxVisibleItems = maxVisibleItems;
			return this;
		}

		public Builder setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Each call builds a separate dialog from the current settings, and the items array is
		 * passed by reference. cancelable and canceledOnTouchOutside default to false, so unless
		 * they are set the sheet ignores the back key and outside touches.
		 */
		public ActionSheetDialog create(){
			ActionSheetDialog dialog = new ActionSheetDialog(context);
			dialog.title = title;
			dialog.cancelText = cancelText;
			dialog.cancelTextColor = cancelTextColor;
			dialog.items = items;
			dialog.itemTextColor = itemTextColor;
			dialog.titleColor = titleColor;
			dialog.cancelListener = cancelListener;
			dialog.itemClickListener = itemClickListener;
			dialog.singleStyle = singleStyle;
			dialog.maxVisibleItems = maxVisibleItems;
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return dialog;
		}
	}
}
