/*
 * Shows one student's profile. initView reads the SchoolClassStudent from the intent extra "obj",
 * fills the header with the name, the avatar and a line of sex, birthday and photo count, then
 * sets up a ViewPager of five tab fragments that each get the student id. The bound views are used
 * inside initView, so binding has to be done before initView runs.
 */
package com.talverio.android.teachcenter.ui.student;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;

import java.util.Locale;

import butterknife.BindView;

/**
 * One student of the class (extra "obj", a SchoolClassStudent): the header, then the tabs of the
 * student's works and sports, sports, course photos, life and entrance photos.
 */
public class StudentDetailActivity extends BaseActivity {

    @BindView(R2.id.image_avatar)
    ImageView mAvatar;
    @BindView(R2.id.tv_student_name)
    TextView mStudentName;
    @BindView(R2.id.tv_student_info)
    TextView mStudentInfo;
    @BindView(R2.id.tab_layout)
    TabLayout mTablayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPage;
    @BindView(R2.id.appbar)
    AppBarLayout mAppBarLayout;

    /**
     * Titles of the five tabs. The array's length is the page count, and getItem's positions 0 to
     * 4 follow the same order.
     */
    private static final String[] TITLES = {"作品", "运动", "照片", "生活", "入园"};

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_student_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // The extra is required: if it is missing, student is null and the first use of it throws.
        final SchoolClassStudent student = (SchoolClassStudent) getIntent().getSerializableExtra("obj");
        // A null student id becomes 0, and that 0 is passed to every tab.
        final long studentId = student.getStudentId() == null ? 0 : student.getStudentId();
        setTitleText(student.getName());
        mStudentName.setText(student.getName());
        ImageLoader.loadCircle(this, student.getAvatar(), mAvatar,
                student.isMan() ? R.drawable.image_avatar_default_student_man : R.drawable.image_avatar_default_student_women);
        // A null or non-positive birthday shows as an empty string, so the info line then reads
        // e.g. "男  照片3张", with two spaces.
        String birthday = student.getBirthday() == null || student.getBirthday() <= 0 ? ""
                : new DateTime(student.getBirthday()).format("yyyy-MM-dd");
        mStudentInfo.setText(String.format(Locale.getDefault(), "%s %s 照片%d张",
                student.isMan() ? "男" : "女", birthday, student.getPhotoAmount()));
        mViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return StudentInfoWorkFragment.newInstance(studentId);
                    case 1:
                        // The sport tab is built directly, with the id under the argument key
                        // "id"; the other tabs come from their newInstance factories.
                        StudentInfoSportFragment sport = new StudentInfoSportFragment();
                        Bundle args = new Bundle();
                        args.putLong("id", studentId);
                        sport.setArguments(args);
                        return sport;
                    case 2:
                        return StudentInfoPhotoFragment.newInstance(studentId);
                    case 3:
                        return StudentInfoLifeFragment.newInstance(studentId);
                    // Only position 4, the last tab, reaches default.
                    default:
                        return StudentInfoDoorFragment.newInstance(studentId);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Takes the tab labels from getPageTitle, so it has to run after the adapter is set.
        mTablayout.setupWithViewPager(mViewPage);
    }
}
