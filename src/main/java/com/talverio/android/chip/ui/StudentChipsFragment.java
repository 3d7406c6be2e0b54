/*
 * Lists the chips bound to the student whose id is in the fragment arguments, using the base list
 * fragment's paging. loadData asks ChipRemote for a page; a refresh replaces the list and a later
 * page is appended, and an empty list shows the empty tip. Each row shows a 1-based label and the
 * chip code, and its unbind button asks for confirmation, calls unbindChip and refreshes on
 * success.
 */
package com.talverio.android.chip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.UHFChip;
import com.talverio.android.chip.net.ChipRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentChipsFragment extends BaseListFragment {
	private ChipAdapter adapter;
	private List<UHFChip> chips;
	
	public static StudentChipsFragment newInstance(long id){
		Bundle args = new Bundle();
		args.putLong("id", id);
		StudentChipsFragment fragment = new StudentChipsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setEmptyText("暂未绑定芯片，点击右上角添加芯片");
	}

	@Override
	protected void initData(View view) {
		super.initData(view);
		// The same list instance is handed to the adapter, so changing chips and notifying updates
		// the rows.
		setAdapter(adapter = new ChipAdapter(getActivity(), chips = new ArrayList<>()));
	}
	
	public void reload(){
		refresh();
	}

	@Override
	protected void loadData(final boolean isRefresh) {
		super.loadData(isRefresh);
		// When the base class reports no page to advance to, no request is made.
		if (!advancePage(isRefresh))
			return;
		ChipRemote.loadChipList(getActivity(), getArguments().getLong("id"), new INetCallBack<List<UHFChip>>() {
			@Override
			public void onResponse(ResponseData data, @Nullable List<UHFChip> extra) {
				// Loading is ended on every response, failed or not.
				finishLoading();
				if (data.isSuccess()){
					// A refresh clears old rows first; a later page is appended to them.
					if (isRefresh)
						chips.clear();
					if (extra != null)
						chips.addAll(extra);
					adapter.notifyDataSetChanged();
				}
				// Checked even after a failed request, so a failure on an empty list still shows
				// the tip.
				if (chips.isEmpty()){
					showEmptyTip();
				}
			}
		});
	}
	
	class ChipHolder extends MyNiuBAdapter.MyViewHolder<UHFChip>{
		@BindView(R.id.tv_name)
		TextView name;
		@BindView(R.id.tv_no)
		TextView no;
		@BindView(R.id.tv_unbind)
		TextView unBind;
		
		ChipHolder(View view) {
			super(view);
		}

		@Override
		public void bindData(int position, UHFChip uhfChip) {
			// Position 0 is labelled as chip 1, position 1 as chip 2, and so on.
			name.setText(String.format("芯片%s", position + 1));
			no.setText(uhfChip.getStudentUhf());
			// The same 1-based number is stored on the bean so the confirm dialog names the chip
			// as the row does.
			uhfChip.setNo(position + 1);
			// The tag carries the bean to the unbind click, which reads it back from the view.
			unBind.setTag(uhfChip);
		}
		
		@OnClick(R.id.tv_unbind)
		void unbind(View view){
			final UHFChip chip = (UHFChip) view.getTag();
			new AlertDialog.Builder(getActivity())
					.setMessage(String.format(Locale.getDefault(), "是否确定解除“芯片%d”与 %s的绑定", chip.getNo(), chip.getStudentName()))
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Sends the chip's bound record id; on success the list is refreshed
							// from the start, so numbering is recomputed.
							ChipRemote.unbindChip(getActivity(), chip.getStudentUhfId(), new INetCallBack() {
								@Override
								public void onResponse(ResponseData data, @Nullable Object extra) {
									if (data.isSuccess()){
										refresh();
									}
								}
							});
						}
					})
					.setNegativeButton("取消", null)
					.create()
					.show();
		}
	}
	
	class ChipAdapter extends MyNiuBAdapter<UHFChip>{
		ChipAdapter(Context mContext, List<UHFChip> mData) {
			super(mContext, mData);
		}

		@Override
		public int getLayoutId() {
			return R.layout.layout_item_chip;
		}

		@Override
		public MyViewHolder<UHFChip> createViewHolder(View view) {
			// Each row view gets a ChipHolder, whose fields are filled by the generated view
			// binding.
			return new ChipHolder(view);
		}
	}
}
