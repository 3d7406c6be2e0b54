/*
 * Hosts two album pages under tabs, custom albums (type 100) and student albums (type 101), both
 * for the class room in the "id" extra. The title-bar right button toggles edit mode on the custom
 * page and flips its label between the two texts. It is shown only while the first tab is
 * selected. The activity keeps a field pointing at the first page's fragment so the button can
 * reach it.
 */
package com.talverio.android.teachcenter.ui.photo;

import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.UIUtils;
import com.talverio.android.teachcenter.R;

public class ClassPhotoAlbumActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Set by getItem and instantiateItem for position 0, and null until the pager has created that
     * page.
     */
    private ClassDefindedAlbumFragment albumFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_class_photo_album;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("班级相册");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment field is set when the pager creates or restores page 0. Until then
                // the button does nothing.
                if (albumFragment != null) {
                    // The label is chosen from the state before the toggle. Leaving edit mode
                    // shows the edit text again, and entering it shows the done text.
                    if (albumFragment.isEditMode()) {
                        setRightText("编辑");
                    } else {
                        setRightText("完成");
                    }
                    albumFragment.setEditMode(!albumFragment.isEditMode());
                }
            }
        });
        setRightText("编辑");
        setRightVisible(true);
    }

    @Override
    public void initData() {
        super.initData();
        // A state pager adapter can restore saved fragments without calling getItem, which is why
        // instantiateItem also records page 0.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // Both pages use the same fragment class and class room id, and only the type
                    // differs.
                    albumFragment=ClassDefindedAlbumFragment.newInstance(100, getIntent().getLongExtra("id",0L));
                    return albumFragment;
                }
                return ClassDefindedAlbumFragment.newInstance(101, getIntent().getLongExtra("id",0L));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    albumFragment = (ClassDefindedAlbumFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "自定义相册";
                }
                return "学生相册";
            }
        });
        // The tabs take their titles from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        UIUtils.setIndicatorMargin(mTabLayout, 35, 35);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The edit button acts only on the first page's fragment, so it is hidden on the
                // second tab.
                setRightVisible(tab.getPosition()==0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
