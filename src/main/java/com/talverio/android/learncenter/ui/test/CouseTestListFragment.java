/*
 * Lists exam papers in a two-column grid, loading them a page at a time from LCRemote and calling
 * refresh on every resume. initArguments creates the list and the adapter, and initView then
 * attaches that adapter to the recycler view. The network callback fills the same list object, so
 * the adapter sees the new items once it is notified. The empty-data view is shown whenever the
 * list ends up empty, including after a failed request.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CouseTestListFragment extends BaseRecyclerListFragment {
    @BindView(R.id.tv_empty_data)
    View empty;
    /**
     * Shared with the adapter by reference; after initArguments it is only cleared and appended
     * to, never replaced.
     */
    private List<Paper> papers;
    private CourseTestListAdapter adapter;

    @Override
    protected void initArguments(View root) {
        super.initArguments(root);
        papers = new ArrayList<>();
        adapter = new CourseTestListAdapter(papers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // Returns early without a request, and without calling finishLoading, when advancePage
        // returns false.
        if (!advancePage(refresh)) return;
        LCRemote.listPapers(getActivity(), getPageInfo(), new INetCallBack<List<Paper>>() {
            @Override
            public void onResponse(ResponseData error, @Nullable List<Paper> data) {
                // Called before the success check so loading ends on failure as well.
                finishLoading();
                if (error.isSuccess()) {
                    // A refresh replaces the items, a later page is appended to them, and a failed
                    // request leaves the existing items untouched.
                    if (refresh) papers.clear();
                    if (null != data) papers.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // Checked outside the success branch, so after a failure the empty view reflects
                // whatever items remain.
                if (papers.isEmpty()) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        });
    }
}
