/*
 * Shows one public class's details: its name, time, class-hour text, a rich-text summary in a
 * WebView and a horizontal list of lecturers. initView binds the views and connects the lecturer
 * list to a LectureAdapter. showDetail then copies a PublicClassDetailVO into those views and can
 * be called again to refresh them. Every view is null until initView runs, so a showDetail call
 * made earlier leaves the screen unchanged instead of failing. The lecturer label and the lecturer
 * list share one visibility value taken from the detail object.
 */
package com.ralmelin.android.learncenter.discover.pubdetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.smart.android.image.GlideApp;
import com.smart.android.image.ImageQuality;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PublicClassProfileFragment extends BaseFragment {

    private TextView classNameView;
    private TextView classTimeView;
    private TextView classHourCountView;
    private WebView summaryWebView;
    private TextView lectureLabelView;
    private RecyclerView lecturersRecyclerView;
    private LectureAdapter lectureAdapter;

    /**
     * Passes an empty argument bundle, because every displayed value arrives later through
     * showDetail.
     */
    public static PublicClassProfileFragment newInstance() {

        Bundle args = new Bundle();

        PublicClassProfileFragment fragment = new PublicClassProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Package-private, so callers in this package push data in. A null detail keeps the previous
     * content on screen.
     */
    void showDetail(PublicClassDetailVO vo) {
        if (vo == null) {
            return;
        }
        if (classNameView != null) {
            classNameView.setText(vo.name);
        }
        if(classTimeView!=null){
            classTimeView.setText(vo.timeText);
        }
        if(classHourCountView!=null){
            classHourCountView.setText(vo.classHourText);
        }
        if (summaryWebView != null) {
            WebViewHelper.loadRichText(summaryWebView, vo.summary);
        }
        // The adapter, the label and the list are all assigned together in initView, so a non-null
        // adapter means all three are ready to use.
        if (lectureAdapter != null) {
            lectureLabelView.setVisibility(vo.lecturerVisibility);
            lecturersRecyclerView.setVisibility(vo.lecturerVisibility);
            lectureAdapter.updateLecturers(vo.lecturers);
        }
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        classNameView = view.findViewById(R.id.tv_public_class_name);
        classTimeView = view.findViewById(R.id.tv_public_class_time);
        classHourCountView = view.findViewById(R.id.tv_class_hour_count_text);
        summaryWebView = view.findViewById(R.id.wb_summary);
        // The WebView is configured here, before any showDetail call loads the summary into it.
        WebViewHelper.setupWebView(summaryWebView);
        lectureLabelView = view.findViewById(R.id.tv_lecture);
        lecturersRecyclerView = view.findViewById(R.id.rv_lecturers);
        // Starts with an empty, mutable list that the adapter owns. updateLecturers later copies
        // new data into this list.
        lectureAdapter = new LectureAdapter(new ArrayList<>());
        lecturersRecyclerView.setAdapter(lectureAdapter);
        lecturersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        lecturersRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap to the right of every lecturer item, including the last one,
                // and no gap on the other sides.
                outRect.set(0, 0, DisplayUtil.dp2px(view.getContext(), 10), 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_class_profile;
    }


    private static class LectureAdapter extends RecyclerView.Adapter<LectureAdapter.LectureHolder> {
        /**
         * The backing list is mutated in place, so it must be mutable: updateLecturers clears and
         * refills it.
         */
        private final List<PublicClassDetailVO.LecturerVO> lecturers;

        LectureAdapter(List<PublicClassDetailVO.LecturerVO> lecturers) {
            this.lecturers = lecturers;
        }

        @Override
        public void onBindViewHolder(@NonNull LectureAdapter.LectureHolder holder, int position) {
            // The avatar is requested at Quality50 and circle-cropped. The default avatar drawable
            // shows while the image loads and also if the load fails.
            PublicClassDetailVO.LecturerVO vo = lecturers.get(position);
            GlideApp.with(holder.avatarView.getContext())
                    .load(ImageQuality.withQuality(vo.avatar, Quality.Quality50))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.ic_lecture_avatar_default)
                    .error(R.drawable.ic_lecture_avatar_default)
                    .into(holder.avatarView);
            holder.nameView.setText(vo.name);
            holder.profileView.setText(vo.desc);
        }

        @NonNull
        @Override
        public LectureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_public_class_lecturer, parent, false);
            return new LectureHolder(view);
        }

        @Override
        public int getItemCount() {
            return lecturers.size();
        }

        /**
         * Copies the given lecturers into the backing list. The identity check matters: if the
         * same list instance were passed, clear would empty it before addAll ran, leaving nothing.
         * The whole list is redrawn in either case.
         */
        void updateLecturers(List<PublicClassDetailVO.LecturerVO> list) {
            if (lecturers != list) {
                lecturers.clear();
                lecturers.addAll(list);
            }
            notifyDataSetChanged();
        }

        private static class LectureHolder extends RecyclerView.ViewHolder {
            private final ImageView avatarView;
            private final TextView nameView;
            private final TextView profileView;

            LectureHolder(@NonNull View view) {
                super(view);
                avatarView = view.findViewById(R.id.iv_avatar);
                nameView = view.findViewById(R.id.tv_lecture_name);
                profileView = view.findViewById(R.id.tv_lecture_profile);
            }
        }
    }
}
