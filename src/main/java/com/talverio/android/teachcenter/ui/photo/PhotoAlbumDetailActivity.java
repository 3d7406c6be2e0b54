/*
 * Shows one album's detail through a PhotoAlbumDetailFragment and controls its selection mode from
 * the toolbar. start packs the album id, classroom id and title into the Intent, and initData
 * reads these to create the fragment. The right toolbar text switches the fragment's edit mode and
 * its own label together. The fragment switches them back by calling onEditModeExit.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;

public class PhotoAlbumDetailActivity extends BaseActivity implements PhotoAlbumDetailFragment.OnEditModeExitListener {

    private final String fragmentTag = "_tag";
    private PhotoAlbumDetailFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }

    public static void start(Context context, long classRoomId, String title, long id) {
        Intent intent = new Intent(context, PhotoAlbumDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("classRoomId", classRoomId);
        intent.putExtra("str", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A fragment restored by tag is kept, so initData reuses it instead of building a new
            // one.
            fragment = (PhotoAlbumDetailFragment)this.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        this.setTitleText(this.getIntent().getStringExtra("str"));
        this.setRightText("选择");
        this.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An album with no items never enters selection mode.
                if (!fragment.hasItems()) {
                    return;
                }

                toggleEditMode();
            }
        });
    }

    private void toggleEditMode() {
        // The label and the fragment's mode change in the same branch, so they stay in step.
        if (!this.fragment.isEditMode()) {
            fragment.setEditMode(true);
            this.setRightText("取消");
        } else {
            this.setRightText("选择");
            fragment.setEditMode(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (this.fragment == null) {
            // Missing extras default to 0 for both ids.
            this.fragment = PhotoAlbumDetailFragment.newInstance(this.getIntent().getLongExtra("classRoomId", 0), this.getIntent().getLongExtra("id", 0));
            this.fragment.setOnEditModeExitListener(PhotoAlbumDetailActivity.this);
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment, this.fragment, fragmentTag)
                .commit();
    }

    @Override
    public void onEditModeExit() {
        this.toggleEditMode();
    }

}
