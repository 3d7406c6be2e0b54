/*
 * Wires FilterStockDialog to its layout. The constructor fetches the room list, both checkboxes,
 * the code key label and the code row as required views, and sends clicks on the redo and filter
 * buttons to the dialog's onclick. unbind nulls those fields, detaches the listeners and throws if
 * called a second time.
 */
package com.talverio.android.inventory.ui.filterdialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class FilterStockDialog_ViewBinding implements Unbinder {
	private FilterStockDialog target;

	/**
	 * Only the two buttons are kept, since they are the only views with listeners for unbind to
	 * remove.
	 */
	private View viewBtnredo;
	private View viewBtnfilter;

	@UiThread
	public FilterStockDialog_ViewBinding(final FilterStockDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails when the id is absent or the view is not of the given
		// class.
		target.rerooms = Utils.findRequiredViewAsType(source, R.id.rerooms, "field 'rerooms'", LQRRecyclerView.class);
		target.cb_code = Utils.findRequiredViewAsType(source, R.id.cb_code, "field 'cb_code'", CheckBox.class);
		target.cb_uhf = Utils.findRequiredViewAsType(source, R.id.cb_uhf, "field 'cb_uhf'", CheckBox.class);
		target.tvcode_key = Utils.findRequiredViewAsType(source, R.id.tvcode_key, "field 'tvcode_key'", TextView.class);
		target.llcode = Utils.findRequiredViewAsType(source, R.id.llcode, "field 'llcode'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btnredo, "method 'onclick'");
		viewBtnredo = view;
		// Debounced so that a rapid second tap does not run onclick again right away, for example
		// reporting and dismissing twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onclick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnfilter, "method 'onclick'");
		viewBtnfilter = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onclick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing target first makes the next call hit the null check and throw.
		FilterStockDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rerooms = null;
		target.cb_code = null;
		target.cb_uhf = null;
		target.tvcode_key = null;
		target.llcode = null;

		viewBtnredo.setOnClickListener(null);
		viewBtnredo = null;
		viewBtnfilter.setOnClickListener(null);
		viewBtnfilter = null;
	}
}
