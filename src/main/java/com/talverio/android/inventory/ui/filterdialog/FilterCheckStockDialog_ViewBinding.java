/*
 * Wires FilterCheckStockDialog to its layout. The constructor looks up the two date fields, the
 * room list and the redo and filter buttons in the source view, stores them in the dialog's
 * fields, and routes clicks on the four clickable views to the dialog's onclick. unbind reverses
 * this and may be called only once.
 */
package com.talverio.android.inventory.ui.filterdialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class FilterCheckStockDialog_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null target is how a second unbind call is detected.
	 */
	private FilterCheckStockDialog target;

	/**
	 * These views are kept only so unbind can detach their click listeners.
	 */
	private View viewTvstart;
	private View viewTvend;
	private View viewBtnredo;
	private View viewBtnfilter;

	@UiThread
	public FilterCheckStockDialog_ViewBinding(final FilterCheckStockDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails when the id is missing from the layout, and its message names the
		// field and method.
		view = Utils.findRequiredView(source, R.id.tvstart, "field 'tvstart' and method 'onclick'");
		target.tvstart = Utils.castView(view, R.id.tvstart, "field 'tvstart'", TextView.class);
		viewTvstart = view;
		// DebouncingOnClickListener drops clicks that arrive right after a previous one, so a
		// double tap does not open two pickers.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onclick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvend, "field 'tvend' and method 'onclick'");
		target.tvend = Utils.castView(view, R.id.tvend, "field 'tvend'", TextView.class);
		viewTvend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onclick(v);
			}
		});
		target.rerooms = Utils.findRequiredViewAsType(source, R.id.rerooms, "field 'rerooms'", LQRRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.btnredo, "method 'onclick'");
		viewBtnredo = view;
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
		// The target is read and cleared first, so a repeated call throws instead of touching
		// nulled views.
		FilterCheckStockDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvstart = null;
		target.tvend = null;
		target.rerooms = null;

		viewTvstart.setOnClickListener(null);
		viewTvstart = null;
		viewTvend.setOnClickListener(null);
		viewTvend = null;
		viewBtnredo.setOnClickListener(null);
		viewBtnredo = null;
		viewBtnfilter.setOnClickListener(null);
		viewBtnfilter = null;
	}
}
