/*
 * Searches approvals by keyword and lists the results, with past keywords shown as tappable chips.
 * newInstance stores the list type and message type as arguments, and initView reads them back.
 * The cbdo checkbox works as a search/cancel toggle that follows whether the field has text.
 * search sends the query, then on reply hides the history and fills the list. Cancelling is passed
 * to the host through OnSearchCall.
 */
package com.smart.android.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.utils.ClearEditText;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.adapter.MyApprovalAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.pelvatec.dblibrary.dbmodel.SearckKey;

import java.util.ArrayList;
import java.util.List;

public class SearchApprovalFragment extends BaseFragment {
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.edtkey)
    ClearEditText edtkey;
    @BindView(R.id.cbdo)
    CheckBox cbdo;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.llhistory)
    RelativeLayout llhistory;
    @BindView(R.id.flow_layout)
    FlowLayout flow_layout;

    /**
     * Arguments are used so that type and messageType are still there after the fragment is
     * recreated.
     */
    public static  SearchApprovalFragment newInstance(MessageType messageType,int type){
        SearchApprovalFragment fragment = new SearchApprovalFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putSerializable("obj",messageType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchapproval;
    }



    private int type;
    private ArrayList<ApprovalModel> approvals;
    private MyApprovalAdapter adapter;
    private MessageType messageType;
    @Override
    protected void initView(View view) {
        super.initView(view);

        type = getArguments().getInt("type");
        messageType = (MessageType) getArguments().getSerializable("obj");

        llempty.setVisibility(View.GONE);
        cbdo.setText(cbdo.isChecked() ? "搜索" : "取消");
        edtkey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search mode follows the text: any text checks cbdo, and an empty field unchecks
                // it.
                if(TextUtils.isEmpty(s)){
                    setSearchMode(false);
                }else{
                    setSearchMode(true);
                }
            }
        });

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is opened after a 100 ms delay. The null check skips it if the views were
        // unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (edtkey != null) {
                    inputMethodManager.showSoftInput(edtkey, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);

        approvals = new ArrayList<ApprovalModel>();
        adapter = new MyApprovalAdapter(getActivity(),approvals,messageType);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalModel model = (ApprovalModel)parent.getItemAtPosition(position);
                openDetails(model);
            }
        });
    }

    private void openDetails(ApprovalModel model) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyApprovalDetailsActivity.class);
        // The detail screen gets the message type as its code and the approval id as a string.
        intent.putExtra("source", MessageType.toCode(messageType));
        intent.putExtra("approvalId", String.valueOf(model.getApprovalId()));
        startActivityForResult(intent, 4113);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        showHistory();
    }

    private void setSearchMode(boolean isSearch){
        cbdo.setChecked(isSearch);
        cbdo.setText(isSearch ? "搜索" : "取消");
    }

    @OnClick({R.id.cbdo,R.id.ivdel})
    void onclick(View v){
        if(v.getId() == R.id.cbdo){
            Log.e("check",""+cbdo.isChecked());
            // A CheckBox has already toggled itself by the time its click listener runs, so
            // flipping it back means the branch below follows the state from before the tap.
            cbdo.setChecked(!cbdo.isChecked());
            if(cbdo.isChecked()){
                if(!TextUtils.isEmpty(edtkey.getText())){
                    search(edtkey.getText().toString());
                    // Only searches typed and run by the button are saved. Searches started from a
                    // history chip are not saved again.
                    DBManager.getInstance().saveSearchKey(edtkey.getText().toString());
                }
            }else{
                if(searchCallback != null){
                    searchCallback.onSearch();
                }
            }
        }else if(v.getId() == R.id.ivdel){
            // After the saved keys are cleared, the redraw leaves the history area visible but
            // empty.
            DBManager.getInstance().clearSearchKeys();
            showHistory();
        }
    }


    InputMethodManager inputMethodManager;
    private void showHistory(){
        llhistory.setVisibility(View.VISIBLE);

        ArrayList<SearckKey> keys = (ArrayList)DBManager.getInstance().getSearchKeys();
        flow_layout.removeAllViews();
        if(keys != null && !keys.isEmpty()){
            for(SearckKey key : keys){
                TextView tv = new TextView(getActivity());
                tv.setText(key.getKey());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tv.setTextColor(getResources().getColor(R.color.color_33));
                tv.setBackgroundResource(R.drawable.bg_half_r_white);
                // Only the horizontal padding is converted from dp, to 17dp. The vertical padding
                // is 4 raw pixels.
                tv.setPadding(DisplayUtil.dip2px(17),4,DisplayUtil.dip2px(17),4);
                tv.setTag(key.getKey());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = (String)v.getTag();
                        if(!TextUtils.isEmpty(content)){
                            // setText fires afterTextChanged, which turns search mode on until the
                            // reply from search below turns it off.
                            edtkey.setText(content);
                            edtkey.setSelection(content.length());
                        }
                        search(content);
                    }
                });
                flow_layout.addView(tv);
            }
        }
    }

    private void search(String key){
        hideKeyboard();

        WorkBenchNet.getApprovalList(getActivity(), messageType, new PageInfo(), type, key, 0, "", new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<ApprovalModel> obj) {

                // This runs for every reply, including failures, so a failed search shows an empty
                // list and the empty view.
                setSearchMode(false);
                llhistory.setVisibility(View.GONE);

                approvals.clear();
                if(responseData.isSuccess() && obj != null){
                    approvals.addAll(obj);
                }
                adapter.notifyDataSetChanged();
                llempty.setVisibility(approvals == null || approvals.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void hideKeyboard() {
        if (edtkey != null) {
            inputMethodManager.hideSoftInputFromWindow(edtkey.getWindowToken(), 0);
        }
    }

    /**
     * The host implements this to learn when the user pressed cancel rather than search.
     */
    public interface OnSearchCall{
        public void onSearch();
    }

    OnSearchCall searchCallback;

    public void setOnSearchCall(OnSearchCall searchCall){
        this.searchCallback = searchCall;
    }
}
