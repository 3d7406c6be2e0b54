/*
 * The activity only sets its title and places a TrainListFragment in its fragment container; the
 * fragment owns the data. The fragment keeps one list of NewTrain and hands it to the adapter by
 * reference. loadData fills that list from LCRemote.listNewTrains with the base fragment's page
 * info, and a row click reads the same list by position. TrainAdapter reuses the course row layout
 * and shows each plan's cover, name and date range.
 */
package com.talverio.android.learncenter.ui.train;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * All of the staff member's trainings (the learning home's "more" card), paged; a row opens the
 * training's detail.
 */
public class TrainListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("全部培训");
    }

    @Override
    public void initData() {
        super.initData();
        // replace leaves one fragment in R.id.fragment for each call, tagged with its class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TrainListFragment(), TrainListFragment.class.getName()).commit();
    }

    public static class TrainListFragment extends BaseListFragment {

        /**
         * The adapter shares this list, so rows change only after notifyDataSetChanged; clicks
         * index into it by row position.
         */
        private final List<NewTrain> trains = new ArrayList<>();
        private TrainAdapter adapter;

        @Override
        protected void initView(View root) {
            super.initView(root);
            adapter = new TrainAdapter(getActivity(), trains);
            setAdapter(adapter);
        }

        @Override
        protected void initData(View root) {
            super.initData(root);
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the detail screen by the plan's educationId, not its id.
                    NewTrainDetailActivity.start(getActivity(), trains.get(position).getEducationId());
                }
            });
        }

        @Override
        protected void loadData(final boolean refresh) {
            super.loadData(refresh);
            // When advancePage returns false, no request is made and the list stays as it is.
            if (!advancePage(refresh)) return;
            LCRemote.listNewTrains(getActivity(), false, getPageInfo(), new INetCallBack<List<NewTrain>>() {
                @Override
                public void onResponse(ResponseData data, @Nullable List<NewTrain> resultData) {
                    // Runs first on every response, success or failure, so the loading state ends
                    // either way.
                    finishLoading();
                    if (data.isSuccess()) {
                        // Clears only after a successful response, so a failed refresh keeps the
                        // old rows on screen.
                        if (refresh) {
                            trains.clear();
                        }
                        if (resultData != null) {
                            trains.addAll(resultData);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Checked after failures too: a failed first load with no rows shows the empty
                    // tip, while a failed later page with rows present shows nothing.
                    if (trains.isEmpty()) {
                        showEmptyTip();
                    }
                }
            });
        }
    }

    static class TrainAdapter extends MyNiuBAdapter<NewTrain> {

        TrainAdapter(Context context, List<NewTrain> items) {
            super(context, items);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_course;
        }

        @Override
        public MyViewHolder<NewTrain> createViewHolder(View view) {
            return new TrainHolder(view);
        }

        class TrainHolder extends MyViewHolder<NewTrain> {
            ImageView image;
            TextView name;
            TextView date;

            TrainHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image_course_image);
                name = view.findViewById(R.id.tv_course_name);
                date = view.findViewById(R.id.tv_course_desc);
                // Hidden once when the holder is built, so bindData never has to touch it.
                view.findViewById(R.id.image_type).setVisibility(View.GONE);
            }

            @Override
            public void bindData(int position, NewTrain data) {
                // getTrainImage gives null for a plan without images; the default drawable is
                // passed with it for that case.
                ImageLoader.load(getContext(), data.getTrainImage(), image, R.drawable.image_default_train);
                name.setText(data.getName());
                date.setText(data.getUITrainDate());
            }
        }
    }
}
