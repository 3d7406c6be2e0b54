/*
 * Shows a course profile: a rich-text summary in a WebView, a course time label and a horizontal
 * list of lecturers. newInstance puts the course id into the arguments, and initData reads it to
 * request the public class detail off the main thread. The detail is delivered on the main thread,
 * where it fills the lecturer list through TeacherAdapter. initView binds and configures the views
 * that the other methods and the response callback write to. Callers push the summary and course
 * time through loadSummary and setCourseTime.
 */
package com.ralmelin.android.learncenter.mystudy.coursedetaill;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.ImageQuality;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.ApiManager;
import com.ralmelin.android.learncenter.common.net.util.WebViewHelper;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseProfileFragment extends BaseFragment {

    WebView summaryWebView;

    private TextView courseTimeView;

    private RecyclerView teacherList;

    /**
     * The id is not used. A null or empty summary leaves the WebView's current content alone.
     * summaryWebView is only assigned in initView, so this expects the view to exist.
     */
    public void loadSummary(long id, String summary) {

        if (!TextUtils.isEmpty(summary)) {
            WebViewHelper.loadRichText(summaryWebView, summary);
        }
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        Bundle bundle = getArguments();
        // With no arguments no request is made, so the lecturer list stays empty.
        if (bundle == null) {
            return;
        }
        // Bundle.getLong returns 0 when the key is absent.
        long id = bundle.getLong("id");

        TextView teachersTitleView = root.findViewById(R.id.tv_teachers);

        // The request runs on the io scheduler and is observed on the main thread because the
        // callback touches views. AutoDispose ends the subscription with the fragment lifecycle,
        // so a late response is not delivered to a destroyed view.
        ApiManager.getPublicClassDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<PublicClassDetailVO>() {
                    @Override
                    public void onNext(PublicClassDetailVO publicClassDetailVO) {
                        teachersTitleView.setVisibility(publicClassDetailVO.studyCount);
                        teacherList.setVisibility(publicClassDetailVO.studyCount);
                        // Every emission installs a fresh adapter over the new lecturer list.
                        // teacherList must already have been assigned by initView.
                        teacherList.setAdapter(new TeacherAdapter(publicClassDetailVO.lecturers));
                    }
                });
    }

    @Override
    protected void initView(View root) {
        super.initView(root);

        WebView wv = root.findViewById(R.id.wb_summary);
        // The WebView is configured before it is stored, so loadSummary always gets a prepared
        // view.
        WebViewHelper.setupWebView(wv);
        summaryWebView = wv;

        courseTimeView = root.findViewById(R.id.tv_course_time);

        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // Horizontal and not reversed: lecturers run left to right in list order.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int i, RecyclerView recyclerView) {
                super.getItemOffsets(outRect, i, recyclerView);
                // Every item, including the last, gets a 10 dp right gap converted to pixels, and
                // the other sides are zero. set overwrites whatever the super call wrote.
                outRect.set(0, 0, DisplayUtil.dpToPx(recyclerView.getContext(), 10), 0);
            }
        });
        teacherList = rv;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_profile;
    }

    /**
     * The id put in the bundle here is what initData later requests details for.
     */
    public static CourseProfileFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        CourseProfileFragment fragment = new CourseProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the list it is given. getItemCount calls size on it, so the list must be non-null.
     */
    private static class TeacherAdapter extends RecyclerView.Adapter<TeacherHolder> {

        private List<PublicClassDetailVO.LecturerVO> lecturers;

        TeacherAdapter(List<PublicClassDetailVO.LecturerVO> lecturers) {
            this.lecturers = lecturers;
        }


        @Override
        public void onBindViewHolder(TeacherHolder teacherHolder, int i) {
            PublicClassDetailVO.LecturerVO lecturerVO = lecturers.get(i);
            // With no avatar URL, a bitmap is generated from the lecturer's name at a 40 dp size.
            // Otherwise the URL is loaded at Quality50, with the default lecturer drawable as the
            // placeholder.
            if (TextUtils.isEmpty(lecturerVO.avatar)) {
                teacherHolder.avatarView.setImageBitmap(RongGenerate.generateAvatar(lecturerVO.name, DisplayUtil.dpToPx(teacherHolder.avatarView.getContext(), 40), 12));
            } else {
                ImageLoader.loadWithPlaceholder(teacherHolder.avatarView.getContext(), ImageQuality.withQuality(lecturerVO.avatar, Quality.Quality50), teacherHolder.avatarView, R.drawable.ic_lecture_avatar_default);
            }
            teacherHolder.nameView.setText(lecturerVO.name);
            teacherHolder.descriptionView.setText(lecturerVO.desc);
        }

        @Override
        public TeacherHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TeacherHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_layout_item_course_teacher, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return lecturers.size();
        }
    }

    /**
     * Looks up the avatar, name and description views once per inflated row, so binding does no
     * repeated findViewById calls.
     */
    private static class TeacherHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView descriptionView;

        TeacherHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.image_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            descriptionView = itemView.findViewById(R.id.tv_teacher_description);
        }
    }

    /**
     * If the view has not been created yet, the text is dropped rather than stored for later.
     */
    void setCourseTime(String courseTime) {
        if (courseTimeView != null) {
            courseTimeView.setText(courseTime);
        }
    }
}
