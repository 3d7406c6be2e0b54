/*
 * Shows one training's detail page: a header image, the name, a lesson count line, a progress bar,
 * and a tab pager holding a plan tab and a description tab. start launches it with the id,
 * initData resolves that id, and every onResume fetches the training again through
 * LCRemote.getNewTrain. Each successful response refreshes the header and either creates the plan
 * fragment or hands it the new data. The pager is built only once, after the first successful
 * load, from the fragments and titles lists.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.UIUtils;
import com.smart.android.utils.Utility;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewTrainDetailActivity extends BaseActivity {

    @BindView(R2.id.image_course_image)
    ImageView mImageBg;
    @BindView(R2.id.tv_course_name)
    TextView mCourseName;
    @BindView(R2.id.tv_course_info)
    TextView mCourseInfo;
    @BindView(R2.id.banseekbar)
    BanSeekBar banSeekBar;
    @BindView(R2.id.expand_text_view)
    ExpandableTextView expand_text_view;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.app_bar)
    AppBarLayout mAppBarLayout;

    /**
     * Holds the latest successful response; setupViewPager reads its description, so it must be
     * set before that call.
     */
    private NewTrain train;
    /**
     * fragments and titles are matched by index: 0 is the plan tab and 1 the description tab, and
     * the pager adapter reads both lists by position.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);
    private NewTrainPhaseFragment phaseFragment;
    private DescFragment descFragment;
    private long trainId;
    /**
     * Set after the first onResume whether or not that fetch succeeded.
     */
    private boolean hasLoaded;


    /**
     * The id goes in as a long extra, which initData reads with getLongExtra when the string
     * lookup yields 0.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, NewTrainDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        train = null;
        fragments.clear();
        titles.clear();
        phaseFragment = null;
        descFragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_activity_new_train_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("培训详情");
    }

    public void collapseAppBar() {
        if (mAppBarLayout != null)
            mAppBarLayout.setExpanded(false);
    }

    @Override
    public void initData() {
        super.initData();
        // the id may arrive either as a string extra or as a long extra
        trainId = Utility.parseLong(getIntent().getStringExtra("id"));
        // If both reads give 0 the activity finishes, and loadDetail also returns early on a zero
        // id, so no request is made.
        if (trainId == 0) {
            trainId = getIntent().getLongExtra("id", 0);
        }
        if (trainId == 0)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume asks with showLoading true. Later resumes pass false.
        loadDetail(!hasLoaded, trainId);
        hasLoaded = true;
    }

    private void loadDetail(boolean showLoading, long id) {
        if (id == 0)
            return;
        LCRemote.getNewTrain(getActivity(), showLoading, id, new INetCallBack<NewTrain>() {
            @Override
            public void onResponse(ResponseData data, @Nullable NewTrain newTrain) {
                // A failed response or an empty body changes nothing, so the previous header and
                // tabs stay as they were.
                if (data.isSuccess()) {
                    if (newTrain == null) {
                        return;
                    }
                    train = newTrain;

                    ImageLoader.load(getActivity(), train.getTrainImage(), mImageBg, R.drawable.image_default_train);

                    mCourseName.setText(train.getName());
                    mCourseInfo.setText(String.format(Locale.getDefault(), "已学课时 %d | 总课时 %d", train.getLearnLessonNumber(), train.getLessonNumber()));

                    try {
                        // Progress is the learned share as a truncated whole percent: 3 of 8
                        // lessons gives 3 * 100.00 / 8 = 37.5, cast to 37. Because 100.00 makes
                        // this a double division, a zero total does not throw: 0 / 0 gives NaN,
                        // which casts to 0, and a nonzero learned count gives infinity, which
                        // casts to Integer.MAX_VALUE.
                        banSeekBar.setProgress((int) (train.getLearnLessonNumber() * 100.00 / train.getLessonNumber()));
                    } catch (Exception e) {
                        banSeekBar.setProgress(0);
                    }

                    if (phaseFragment == null) {
                        // The plan fragment receives the training and the optional
                        // educationSubPhaseId extra, which is 0 when absent. Later loads reuse the
                        // fragment through refreshPhases, so no second plan tab is added.
                        phaseFragment = NewTrainPhaseFragment.newInstance(train, getIntent().getLongExtra("educationSubPhaseId", 0));
                        fragments.add(phaseFragment);
                        titles.add("计划");
                    } else {
                        phaseFragment.refreshPhases(train);
                    }

                    // the pager is set up only once, on the first successful load
                    if (descFragment == null) {
                        titles.add("简介");
                        setupViewPager();
                    }
                }
            }
        });
    }

    /**
     * The description fragment is built from the description at first load, and later loads do not
     * update it.
     */
    private void setupViewPager() {
        if (descFragment == null) {
            descFragment = DescFragment.newInstance(train.getDescription());
            fragments.add(descFragment);
        }
        // With two fragments the limit is 2, so both tabs stay attached while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // getItem and getPageTitle index the two lists directly, so the lists must keep equal
        // sizes and must not change after the adapter is set.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        // setupWithViewPager labels the tabs from getPageTitle, which is why titles is filled
        // before this call.
        mTabLayout.setupWithViewPager(mViewPager);
        UIUtils.setTabIndicatorMargin(mTabLayout, 40, 40);
    }


}
