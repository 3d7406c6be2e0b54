/*
 * Shows the newest notices as a flipping marquee inside a host view group and opens a notice's
 * page when it is tapped. bindView must run first: it inflates the layout into the parent, keeps
 * the parent as the view to show or hide, and wires the item and "more" clicks. Until then
 * loadNotices does nothing. loadNotices stores the fetched notices, and startMarquee and
 * stopMarquee only act once more than one notice is loaded.
 */
package com.talverio.android.notice.ui;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.notice.R;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.notice.net.NoticeDateSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeCellHelper implements View.OnClickListener {

    private List<NoticeeModel> notices;
    private String accessToken;
    private long rootId;
    private View noticeView;
    private SimpleMarqueeView marqueeView;
    private Context context;

    public NoticeCellHelper(String accessToken, long rootId) {
        this.accessToken = accessToken;
        this.rootId = rootId;
    }

    /**
     * Does nothing before bindView, before a successful load, or with a single notice, which
     * matches loadNotices stopping the flip for one item.
     */
    public void startMarquee() {
        if (marqueeView == null || notices == null || notices.size() <= 1) {
            return;
        }
        marqueeView.startFlipping();
    }

    public void stopMarquee() {
        if (marqueeView == null || notices == null || notices.size() <= 1) {
            return;
        }
        marqueeView.stopFlipping();
    }

    public void bindView(Context context, ViewGroup parent) {
        this.context = context;
        noticeView = parent;
        // With a non-null root, inflate attaches the layout to the parent and returns the parent,
        // so view is the same group as noticeView.
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, parent);
        marqueeView = (SimpleMarqueeView) view.findViewById(R.id.marqueeView);
        view.findViewById(R.id.tvnoticemore).setOnClickListener(this);
        if (marqueeView == null) {
            return;
        }
        marqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object data, int position) {
                if (notices == null || notices.isEmpty()) {
                    return;
                }
                // position indexes notices, which holds the same entries in the same order as the
                // titles given to the marquee factory.
                NoticeeModel model = notices.get(position);
                // The third argument is built from the constructor's values: a token of abc and a
                // root of 7 give accesstoken=abc;root=7.
                WebActivity.start(NoticeCellHelper.this.context, model.getH5url(), String.format(Locale.US, "accesstoken=%s;root=%d", accessToken, rootId));
            }
        });
    }

    public void loadNotices(final Context context) {
        if (noticeView == null) {
            return;
        }
        // A new PageInfo is built on every call, so each reload asks for the same first page and
        // never advances.
        NoticeDateSource.fetchNotices(context, new PageInfo(1, 2), new INetCallBack<List<NoticeeModel>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<NoticeeModel> extra) {
                if (data.isSuccess()) {
                    // An empty or missing list hides the whole host view and leaves any earlier
                    // notices in place.
                    if (extra == null || extra.isEmpty()) {
                        noticeView.setVisibility(View.GONE);
                    } else {
                        notices = extra;
                        List<String> contentLists = new ArrayList<>();
                        for (NoticeeModel noticeCell : extra) {
                            contentLists.add(noticeCell.getTitle());
                        }
                        noticeView.setVisibility(View.VISIBLE);
                        SimpleMF<String> marqueeFactory = new SimpleMF<>(context);
                        marqueeFactory.setData(contentLists);
                        marqueeView.setMarqueeFactory(marqueeFactory);
                        // Flipping starts only with two or more titles; with one it is stopped, so
                        // an earlier run does not keep rotating a single item.
                        if (notices.size() > 1) {
                            marqueeView.startFlipping();
                        } else {
                            marqueeView.stopFlipping();
                        }
                    }
                } else {
                    noticeView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        context.startActivity(intent);
    }
}
