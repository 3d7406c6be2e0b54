/*
 * Shows one notification: its name as the title, its start, end and finish times, its status, and
 * two horizontal strips of people, executors and copied users. initView reads the id from the
 * intent, prepares both strips with empty lists, then calls loadDetails. That method fetches the
 * notification and, on success, hands it to fillDetails. Each CopyUserAdapter holds a reference to
 * a list the activity owns, so fillDetails refills that list in place and notifies the adapter.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.cybelio.android.R;
import com.cybelio.android.model.CopyUserModel;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

/**
 * describe: 消息通知列表详情
 */
public class MessageNotifyDetailsActivity extends BaseActivity {

    @BindView(R.id.tvstatus)
    TextView tvstatus;
    @BindView(R.id.rvExecutor)
    RecyclerView rvExecutor;
    @BindView(R.id.rvCopy)
    RecyclerView rvCopy;
    @BindView(R.id.tvstart)
    TextView tvstart;
    @BindView(R.id.tvend)
    TextView tvend;
    @BindView(R.id.tvfinish)
    TextView tvfinish;

    /**
     * Parsed from the string extra "notifyId"; it is the only request parameter of loadDetails.
     */
    private long notifyId;

    /**
     * Same instance as the list inside executorAdapter; reassigning it after initView would leave
     * the adapter showing the old list.
     */
    private ArrayList<CopyUserModel> executors;
    private CopyUserAdapter executorAdapter;
    private ArrayList<CopyUserModel> copys;
    private CopyUserAdapter copyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify_details;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setBackEnabled(true);
    }

    @Override
    public void initView() {
        super.initView();
        // The id is read with getString and converted with Utility.parseLong, so it is expected as
        // a string extra.
        notifyId = Utility.parseLong(getIntent().getExtras().getString("notifyId"));
        executors = new ArrayList<>();
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExecutor.setLayoutManager(layoutManager);
        rvExecutor.addItemDecoration(new MyItemDecoration());
        executorAdapter = new CopyUserAdapter(getContext(), executors);
        rvExecutor.setAdapter(executorAdapter);

        copys = new ArrayList<>();
        copyAdapter = new CopyUserAdapter(getContext(), copys);
        rvCopy.addItemDecoration(new MyItemDecoration());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCopy.setLayoutManager(layoutManager2);
        rvCopy.setAdapter(copyAdapter);

        // Runs last, after both adapters are attached, so fillDetails can notify them when the
        // response arrives.
        loadDetails();
    }

    private void fillDetails(MessageNotifyModel model) {
        setTitleText(model.getName());
        tvstart.setText(DateTime.formatDateTime(model.getStartTime()));
        tvend.setText(DateTime.formatDateTime(model.getEndTime()));
        tvfinish.setText(DateTime.formatDateTime(model.getFinishTime()));
        model.setStatiusStr(getContext(), tvstatus);
        ArrayList<CopyUserModel> executors=model.getExecutors();
        // A null or empty list in the response leaves the strip as it was, which on the first load
        // is empty.
        if (executors != null && !executors.isEmpty()) {
            this.executors.clear();
            this.executors.addAll(executors);
            executorAdapter.notifyDataSetChanged();
        }

        ArrayList<CopyUserModel> copys=model.getCopys();
        if (copys != null && !copys.isEmpty()) {
            this.copys.clear();
            this.copys.addAll(copys);
            copyAdapter.notifyDataSetChanged();
        }
    }

    private void loadDetails() {
        RemoteDataSource.fetchNotificationInfo(getContext(), notifyId, new INetCallBack<MessageNotifyModel>() {
            @Override
            public void onResponse(ResponseData respData, @Nullable MessageNotifyModel resultData) {
                // A response that is not successful changes nothing on screen.
                if (respData.isSuccess()) {
                    fillDetails(resultData);
                }
            }
        });
    }

    /**
     * Serves both strips: the same class renders executors and copied users, differing only in the
     * list passed in. Rows are inflated from layout_item_copuser and bound by position from items.
     */
    public class CopyUserAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<CopyUserModel> items;

        public CopyUserAdapter(Context mContext, ArrayList<CopyUserModel> items) {
            this.context = mContext;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public H createHolder(ViewGroup parent, int viewType) {
            // Inflates with parent for layout parameters but without attaching, since the
            // RecyclerView adds the view itself.
            return new H(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_copuser, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns H.
            bindItem((H) holder, position);
        }

        public void bindItem(H holder, int position) {
            CopyUserModel model = items.get(position);
            // A user with an avatar URL has it loaded and cropped to a circle. For a null or empty
            // URL, a bitmap is generated from the name at DisplayUtil.dp2px(45).
            if (!TextUtils.isEmpty(model.getAvatar())) {
                ImageLoader.with(context).load(model.getAvatar()).transform(new CircleCrop()).into(holder.ivlogo);
            } else {
                holder.ivlogo.setImageBitmap(RongGenerate.generateAvatar(model.getName(), (float) DisplayUtil.dp2px(45)));
            }
            holder.tvname.setText(model.getName());
        }

        public class H extends RecyclerView.ViewHolder {
            @BindView(R.id.ivlogo)
            ImageView ivlogo;
            @BindView(R.id.tvname)
            TextView tvname;

            H(View view) {
                super(view);
                // ButterKnife.bind fills ivlogo and tvname from the inflated row.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adds 25dp of space to the right of every item in a strip, including the last one; each
     * RecyclerView gets its own instance.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = DisplayUtil.dp2px(25);
        }
    }
}
