/*
 * Shows a search box over locally stored members and lists the matches, with an empty-state view
 * when nothing matches. initData wires the back button, builds the adapter over the shared members
 * list and hooks the search field. Pressing Enter hides the keyboard and runs searchMembers.
 * Clearing the field empties the results. Both paths change members in place and then call
 * refreshList, which toggles the empty view and notifies the adapter. Tapping a result opens
 * MemberDetailsActivity with that member's person id. The keyboard is raised 100 ms after setup.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.utils.ClearEditText;
import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Member;

import java.util.ArrayList;

public class SearchMemberDialogFragment extends BaseDialogFragment {
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tv_previous)
    TextView tv_previous;
    @BindView(R.id.rvSearch)
    LQRRecyclerView rvSearch;
    @BindView(R.id.edtsearch)
    ClearEditText edtsearch;
    private LQRAdapterForRecyclerView<Member> adapter;
    /**
     * Holds the trimmed text of the last query run through searchMembers.
     */
    private String searchKeyword;
    /**
     * The adapter is given this exact list instance, so results must be replaced with clear/addAll
     * rather than by assigning a new list, or the adapter would keep showing the old one.
     */
    private ArrayList<Member> members = new ArrayList<>();
    InputMethodManager inputMethodManager;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_member;
    }

    public static SearchMemberDialogFragment newInstance(){
        return new SearchMemberDialogFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        initAdapter();
        // Starts hidden, so the empty state is not shown before any search. Only refreshList makes
        // it visible afterwards.
        llempty.setVisibility(View.GONE);
        edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone never searches. Only an empty field, such as after the clear icon
                // of ClearEditText is tapped, resets the list here, and refreshList then shows the
                // empty view.
                if (TextUtils.isEmpty(s)) {
                    members.clear();
                    refreshList();
                }
            }
        });

        edtsearch.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Checking ACTION_DOWN makes one Enter press run one search rather than one for
                // the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        )
                {
                    if(edtsearch != null){
                        inputMethodManager.hideSoftInputFromWindow(edtsearch.getWindowToken(), 0);
                    }
                    searchMembers();
                }
                // Returning false lets the key event continue to the field's default handling even
                // after a search.
                return false;
            }
        });


        // Assigned after the key listener is registered, which works because that listener and the
        // delayed runnable only run later, once input arrives or the delay passes.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // A Handler created with no looper posts to the current thread's looper, so the keyboard
        // request runs on that thread after 100 ms. The null check covers views released in the
        // meantime.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(edtsearch != null){
                    //显示软键盘
                    inputMethodManager.showSoftInput(edtsearch,InputMethodManager.SHOW_FORCED);
                }

            }
        }, 100);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<Member>(getActivity(), members, R.layout.listitem_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member item, int position) {
                    helper.setViewVisibility(R.id.ivchoose, View.GONE);
                    ImageView iv_logo = helper.getView(R.id.ivlogo);
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadImage(getContext(), Utility.getImageUrl(item.getAvatar()), iv_logo, R.drawable.ic_def_avatar);
                    } else {
                        // Members with no avatar get a bitmap generated from their name at 35dp
                        // instead of a loaded image.
                        iv_logo.setImageBitmap(RongGenerate.generateDefaultAvatar(item.getName(), DisplayUtil.dp2px(35), 12));
                    }
                    ((TextView) helper.getView(R.id.tvname)).setText(item.getName());

                    helper.setText(R.id.tvstatusContent, item.getStatusContent());
                }


            };
            rvSearch.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                    Intent intent = new Intent(getActivity(), MemberDetailsActivity.class);
                    // The position indexes members directly, which matches the rows because the
                    // adapter renders that same list.
                    intent.putExtra("id", members.get(position).getPersonId());
                    startActivity(intent);
                }
            });
        }
    }



    private void searchMembers() {
        // A field holding only spaces is not empty here, so it still searches, using the trimmed
        // empty string as the keyword.
        if (TextUtils.isEmpty(edtsearch.getText())) {
            members.clear();
            refreshList();
            return;
        }
        searchKeyword = edtsearch.getText().toString().trim();
        members.clear();
        members.addAll(DBManager.getInstance().searchMembers(searchKeyword));
        refreshList();
    }

    private void refreshList() {
        // Shows the empty view whenever the list is null or has no entries, for example after the
        // field is cleared.
        llempty.setVisibility(members != null && !members.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void dismissDialog() {
        if(edtsearch != null){
            // The keyboard is hidden before the dialog closes so it does not stay up over the
            // screen underneath.
            inputMethodManager.hideSoftInputFromWindow(edtsearch.getWindowToken(), 0);
        }
        this.getDialog().dismiss();
    }
}
