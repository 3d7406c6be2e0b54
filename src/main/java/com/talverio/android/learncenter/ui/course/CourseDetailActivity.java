/*
 * Shows one course in detail. initData reads the course id and an optional Train from the
 * launching Intent. Each onResume fetches the course through LCRemote.getCourse and fills the
 * header: image, title, synopsis, learned and total lesson counts, and a progress bar. It also
 * builds the tabs: the chapter list first, a practical tab only inside a training, and a web
 * description last. Later responses update the existing chapter fragment instead of rebuilding the
 * pager. When the course reports a pending exam, a dialog offers to open TestInfoActivity.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebFragment;
import com.smart.android.utils.UIUtils;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;
import com.talverio.android.learncenter.bean.Train;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.image_course_image)
    ImageView mImageBg;

    @BindView(R.id.tv_course_name)
    TextView mCourseName;

    @BindView(R.id.tv_course_info)
    TextView mCourseInfo;

    @BindView(R.id.banseekbar)
    BanSeekBar banSeekBar;

    @BindView(R.id.expand_text_view)
    ExpandableTextView expand_text_view;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    /**
     * Stays 0 when no Train was passed, and 0 marks a standalone course, which hides progress and
     * the practical tab.
     */
    private long trainId;
    private long courseId;
    private boolean loaded;
    private Course course;
    private Train train;
    private CourseChapterFragment chapterFragment;
    private PracticalListFragment practicalFragment;
    private Fragment descriptionFragment;
    /**
     * Kept parallel to titles so that index i of one list belongs with index i of the other, since
     * the pager adapter reads both lists by position.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("课程详情");
    }

    /**
     * The null check covers calls made before the views are bound or after unbind has cleared
     * them.
     */
    public void collapseAppBar() {
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A missing or zero id ends the screen, and the return skips reading the Train.
        courseId = getIntent().getLongExtra("id", 0);
        if (courseId == 0) {
            finish();
            return;
        }
        train = (Train) getIntent().getSerializableExtra("obj");
        if (train != null) {
            trainId = train.getTrainId();
        }
        // Without a training there is no learning progress to show, so the info text and the bar
        // are hidden.
        if (trainId == 0) {
            mCourseInfo.setVisibility(View.GONE);
            banSeekBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 视图显示后刷新课程
        loadCourse(!loaded, courseId);
        // The first resume passes showLoading=true and every later one false, so coming back from a
        // lesson or a test reloads the course.
        loaded = true;
    }

    private void loadCourse(final boolean showLoading, final long id) {
        // The request carries the training's staff id, or 0 when there is no Train.
        LCRemote.getCourse(getContext(), showLoading, train != null ? train.getTrainStaffId() : 0, id, new INetCallBack<Course>() {
            @Override
            public void onResponse(ResponseData data, @Nullable Course resultData) {
                if (data.isSuccess()) {
                    // A success with no body leaves the current screen as it is.
                    if (resultData == null) return;
                    course = resultData;
                    ImageLoader.load(getContext(), resultData.getImage(), mImageBg, R.drawable.image_default_train);

                    mCourseName.setText(resultData.getCourseTitle());
                    if (TextUtils.isEmpty(course.getSynopsis())) {
                        expand_text_view.setVisibility(View.GONE);
                    } else {
                        expand_text_view.setText(course.getSynopsis());
                    }
                    int learned = countLearnedLessons(resultData.getSections());
                    mCourseInfo.setText(String.format(Locale.getDefault(), "已学课时 %d | 总课时 %d", learned, resultData.getLessonCount()));

                    try {
                        // Example: 3 learned of 8 lessons gives 3 * 100.0 / 8 = 37.5, which the
                        // cast truncates to 37.
                        banSeekBar.setProgress((int) (learned * 100.0 / resultData.getLessonCount()));
                    } catch (Exception e) {
                        banSeekBar.setProgress(0);
                    }

                    // Only the first response creates the chapter tab and its title; later ones
                    // hand the new course to the existing fragment so the tab order is kept.
                    if (chapterFragment == null) {
                        chapterFragment = CourseChapterFragment.newInstance(course, trainId, train != null ? train.getTrainStaffId() : 0);
                        // Learn mode is on only when the training's video study status is exactly
                        // 1.
                        if (train != null)
                            chapterFragment.setLearnMode(train.getVideoStudyStatus() == 1);
                        fragments.add(chapterFragment);
                        titles.add("课程表");
                    } else {
                        chapterFragment.updateCourse(resultData);
                    }
                    // The null check adds the practical tab at most once; trainId > 0 can only
                    // come from a non-null train, so train.getTrainStaffId() is reached with a
                    // Train present.
                    if (course.isPractical() && trainId > 0 && practicalFragment == null) {
                        titles.add("实操辅导");
                        fragments.add(practicalFragment = PracticalListFragment.newInstance(course, train.getTrainStaffId()));
                    }

                    // The title is added here and its fragment inside setupViewPager, so both
                    // lists grow together and the pager is built once.
                    if (descriptionFragment == null) {
                        titles.add("课程介绍");
                        setupViewPager();
                    }

                    /**
                     * 若有未完成的考试，弹出提示框
                     */
                    if (course.getExamId() > 0) {
                        // This runs on every successful load where examId > 0, so each return to
                        // the screen shows the prompt again.
                        new AlertDialog.Builder(getContext()).setMessage("您有未完成的考试，无法开始其他学习")
                                .setPositiveButton("继续考试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(getContext(), TestInfoActivity.class);
                                        final TestInfoActivity.TestParam param =
                                                new TestInfoActivity.TestParam(course.getExamId(), trainId, course.getLessonId(),
                                                        trainId > 0 ? 100 : 102);//考试
                                        intent.putExtra("obj", param);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }
            }
        });
    }

    private void setupViewPager() {
        // 显示课程简介
        if (descriptionFragment == null) {
            descriptionFragment = WebFragment.newInstance(course.getDescriptionUrl());
            fragments.add(descriptionFragment);
        }
        // The limit equals the tab count, so every page stays alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances held in the list, which is why loadCourse can call
                // updateCourse on chapterFragment directly.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        UIUtils.setIndicatorMargin(mTabLayout, 20, 20);
    }

    /**
     * Recursively counts learned lessons in a section tree. A null list counts 0. An item with
     * children is counted only through its children. A leaf counts when it is a lesson with
     * isLearned equal to 1. Example: a section holding two lessons, one of them learned, plus one
     * learned top-level lesson gives 1 + 1 = 2.
     */
    private int countLearnedLessons(List<CourseSubItem> list) {
        if (list == null) return 0;
        int count = 0;
        for (CourseSubItem item : list) {
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                count += countLearnedLessons(item.getChildren());
            } else {
                if (item.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION && item.getIsLearned() == 1) {
                    count++;
                }
            }
        }
        return count;
    }
}
