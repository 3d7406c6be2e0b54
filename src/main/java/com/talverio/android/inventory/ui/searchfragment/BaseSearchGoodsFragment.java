/*
 * Base dialog that searches and lists results of one row model type. Setup hides two panels,
 * builds a single adapter over the shared items list, opens the keyboard shortly after, and wires
 * the search box: Enter runs onSearch with the text, while an emptied box clears the list.
 * Subclasses supply the row layout, row binding and tap handling, send their request in onSearch,
 * and normally hand the reply to onDataLoaded, which replaces items and refreshes. The cancel link
 * hides the keyboard and dismisses the dialog.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.widget.BaseLinkBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchGoodsFragment<T extends BaseLinkBean> extends BaseDialogFragment {
    /**
     * Built once over items; refreshList is what tells it the list changed.
     */
    protected LQRAdapterForRecyclerView<T> adapter;

    /**
     * Cleared and refilled in place by this class and its subclasses rather than reassigned, so
     * the adapter and the click handler keep seeing the same list.
     */
    protected ArrayList<T> items = new ArrayList<>();
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    @BindView(R.id.llcar)
    LinearLayout llcar;
    @BindView(R.id.cball)
    CheckBox cball;
    @BindView(R.id.tvcarnum)
    TextView tvcarnum;
    @BindView(R.id.btncar)
    Button btncar;
    @BindView(R.id.edtsearch)
    EditTextWithClear edtsearch;
    @BindView(R.id.rvSearch)
    LQRRecyclerView rvSearch;
    InputMethodManager inputMethodManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchgoods_tochoose;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both panels start hidden; from here on refreshList decides whether the empty panel
        // shows.
        llcar.setVisibility(View.GONE);
        llempty.setVisibility(View.GONE);
        tvempty.setText("暂无数据");
        initAdapter();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forced open 100 ms later rather than at once; the null check skips it if the bound views
        // were cleared in the meantime.
        new Handler().postDelayed(() -> {
            if (edtsearch != null) {
                inputMethodManager.showSoftInput(edtsearch, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
        edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the results, but typing never searches; only Enter does.
                if (TextUtils.isEmpty(s)) {
                    items.clear();
                    refreshList();
                }
            }
        });
        edtsearch.setOnKeyListener((view, i, keyEvent) -> {
            // Only ACTION_DOWN is handled, so one Enter press runs a single search instead of one
            // per down and up event.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (edtsearch != null) {
                    inputMethodManager.hideSoftInputFromWindow(edtsearch.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(edtsearch.getText())) {
                    items.clear();
                    refreshList();
                } else {
                    onSearch(edtsearch.getText().toString());
                }
            }
            // Returning false leaves the key event to any other handlers, including Enter on key
            // up.
            return false;
        });
    }

    private void initAdapter() {
        // Guarded so a repeated initViews reuses the existing adapter instead of replacing it.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<T>(getActivity(), items, getItemLayout()) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, T item, int position) {
                    bindItemView(helper, item, position);
                }
            };
            rvSearch.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View view, int position) {
                    // The adapter position indexes items directly, so items must match what the
                    // adapter last displayed.
                    T item = items.get(position);
                    BaseSearchGoodsFragment.this.onItemClick(item, position);
                }
            });
        }

    }

    public abstract int getItemLayout();

    public abstract void bindItemView(LQRViewHolderForRecyclerView helper, T item, int position);

    /**
     * 点击某一项
     */
    public abstract void onItemClick(T item, int position);

    /**
     * Does nothing here; subclasses override it to send their request.
     */
    protected void onSearch(String key) {
    }

    /**
     * A failed reply or null data leaves items empty, and refreshList then shows the empty panel.
     */
    protected void onDataLoaded(ResponseData callData, List<T> data) {
        items.clear();
        if (callData.isSuccess() && data != null) {
            items.addAll(data);
        }
        refreshList();
    }

    protected void refreshList() {
        // The empty panel tracks the list: shown for no rows, hidden otherwise.
        llempty.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void closeDialog() {
        if (edtsearch != null) {
            inputMethodManager.hideSoftInputFromWindow(edtsearch.getWindowToken(), 0);
        }
        // Dismisses through getDialog, so it needs the fragment to be showing as a dialog.
        getDialog().dismiss();
    }

    @OnClick(R.id.tvcancle)
    void onclick() {
        closeDialog();
    }

}
