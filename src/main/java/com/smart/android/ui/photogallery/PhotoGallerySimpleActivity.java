/*
 * A full-screen photo gallery screen. It reads image URLs from the "listData" extra, optional page
 * titles from "listData_2" and the starting index from "id". It then fills a ViewPager through
 * PhotoGalleryAdapter and keeps the title text in step with the selected page. Tapping a photo
 * slides the top bar out of view or back in. The status bar is styled again after BaseActivity's
 * own setup.
 */
package com.smart.android.ui.photogallery;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.ralmelin.android.ui.R;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PhotoGallerySimpleActivity extends BaseActivity {
    private ArrayList<String> photoList;
    private ArrayList<String> pageTitles;
    private PhotoGalleryAdapter adapter;
    private ViewPager viewPager;
    /**
     * The selected page index. It starts at the "id" extra, updates on each page selection, and
     * indexes into both the title list and the URL list.
     */
    private int currentPosition = 0;
    /**
     * Flipped on every photo tap, just before the top bar is animated to match.
     */
    private boolean toolbarVisible = true;
    private RelativeLayout topLayout;
    private TextView pageTitleView;
    private ImmersionBar galleryImmersionBar;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_photo_gallery_simple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super has already called setContentView and initView. This second ImmersionBar setup
        // then replaces the theme-driven one with colour color_33 and fitsSystemWindows.
        super.onCreate(savedInstanceState);
        galleryImmersionBar = ImmersionBar.with(this);
        galleryImmersionBar.statusBarColor(R.color.color_33);
        galleryImmersionBar.fitsSystemWindows(true);
        galleryImmersionBar.init();
    }

    @Override
    public void initView() {
        super.initView();
        ViewExtKt.setOnSingleClickListener(this.findViewById(R.id.ivback), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                finish();
                return null;
            }
        });
        viewPager = this.findViewById(R.id.viewpager);
        topLayout = this.findViewById(R.id.lltop);
        pageTitleView = this.findViewById(R.id.tvtitle);
        // Titles are read only when that key is present. Otherwise pageTitles stays null and the
        // URLs are shown as titles.
        if (getIntent().getExtras().containsKey("listData_2")) {
            pageTitles = (ArrayList<String>) getIntent().getSerializableExtra("listData_2");
        }
        // Bundle.getInt returns 0 when "id" is missing, so the gallery opens at the first page.
        currentPosition = getIntent().getExtras().getInt("id");
        photoList = (ArrayList<String>) getIntent().getSerializableExtra("listData");
        // A missing URL list gives an empty pager instead of a null adapter list.
        if (photoList == null) photoList = new ArrayList<>();

        // Keeps three pages on each side of the current one alive, so their images load before the
        // user swipes to them.
        viewPager.setOffscreenPageLimit(3);
        adapter = new PhotoGalleryAdapter(PhotoGallerySimpleActivity.this, photoList);
        viewPager.setAdapter(adapter);
        // ViewPager clamps an out-of-range index, but currentPosition keeps the raw value. For
        // example, id 5 with 3 photos shows the last photo, and updateTitle sets no title because
        // 5 is not below 3.
        viewPager.setCurrentItem(currentPosition);
        updateTitle();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        adapter.setOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                toolbarVisible = !toolbarVisible;
                animateToolbar(toolbarVisible);
            }
        });

    }

    /**
     * The title list wins whenever it is present, even if it is shorter than the photo list. Past
     * its end, the previous title stays on screen.
     */
    private void updateTitle() {
        if (pageTitles != null) {
            if (currentPosition < pageTitles.size()) {
                pageTitleView.setText(pageTitles.get(currentPosition));
            }
        } else if (photoList != null) {
            if (currentPosition < photoList.size()) {
                pageTitleView.setText(photoList.get(currentPosition));
            }
        }
    }

    private void animateToolbar(final boolean show) {
        // With h being 44 dp converted by DisplayUtil.dp2px, hiding moves the bar from 0 to -h and
        // showing moves it from -h to 0. Each run starts from a fixed value, so a tap during an
        // animation makes the bar jump.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", show ? -DisplayUtil.dp2px(this, 44) : 0, !show ? -DisplayUtil.dp2px(this, 44) : 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
}
