/*
 * Paged notice list. loadData asks the base class whether to fetch, requests a page with the base
 * class's PageInfo (the fetch updates it from the server) and appends the results to notices,
 * clearing the list first on refresh. The adapter wraps that same list object, so
 * notifyDataSetChanged alone shows new rows. Tapping a row opens its page with the global access
 * token and root id.
 */
package com.talverio.android.notice.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.notice.R;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.notice.net.NoticeDateSource;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeListFragment extends BaseListFragment {

    private NoticeAdapter adapter;

    /**
     * Looks up the title and date views once for each inflated row and fills them with the title
     * and the formatted publish time.
     */
    static class Holder extends MyNiuBAdapter.MyViewHolder<NoticeeModel> {

        TextView contentView, dateView;

        public Holder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tvcontent);
            dateView = (TextView) itemView.findViewById(R.id.tvdate);
        }

        @Override
        public void bindData(int position, NoticeeModel data) {
            contentView.setText(data.getTitle());
            dateView.setText(DateTime.formatDate(data.getPublishTime()));
        }
    }

    static class NoticeAdapter extends MyNiuBAdapter<NoticeeModel> {

        NoticeAdapter(Context context, List<NoticeeModel> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wb_listitem_notice;
        }

        @Override
        public MyNiuBAdapter.MyViewHolder<NoticeeModel> createViewHolder(View view) {
            return new Holder(view);
        }
    }

    /**
     * Shared by the adapter and the click handler, so it is changed in place and never replaced; a
     * new list would leave the adapter showing the old one.
     */
    private List<NoticeeModel> notices = new ArrayList<>();

    @Override
    protected void initArguments(View view) {
        super.initArguments(view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to notices because the adapter's rows are the list
                // entries in order.
                NoticeeModel model = notices.get(position);
                WebActivity.start(getActivity(), model.getH5url(), String.format(Locale.US, "accesstoken=%s;root=%d", GlobalInfo.getInstance().getAccessToken(), GlobalInfo.getInstance().getRootId()));
            }
        });
        setAdapter(adapter = new NoticeAdapter(getActivity(), notices));
        getListView().setDividerHeight(2);
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // advancePage, from the base class, decides whether a request is made; false ends the load
        // with nothing sent.
        if (!advancePage(refresh)) {
            return;
        }
        NoticeDateSource.fetchNotices(getActivity(), getPageInfo(), new INetCallBack<List<NoticeeModel>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<NoticeeModel> extra) {
                // Loading is ended on every response, success or failure, before the list is
                // touched.
                finishLoading();
                if (data.isSuccess()) {
                    if (refresh) {
                        notices.clear();
                    }
                    if (extra != null) {
                        notices.addAll(extra);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The empty tip shows whenever the list is still empty after a response, including
                // after a failed first load.
                if (notices.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }
}
