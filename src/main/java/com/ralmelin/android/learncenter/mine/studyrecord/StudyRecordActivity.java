/*
 * Study-record screen that fills the R.id.fragment container with a StudyRecordFragment. onCreate
 * sets a white status bar with dark icons, and initView sets the title and commits the fragment
 * transaction.
 */
package com.ralmelin.android.learncenter.mine.studyrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

/**
 * 学习记录
 */
public class StudyRecordActivity extends BaseActivity {

  public static void start(Context context) {
    Intent intent = new Intent(context, StudyRecordActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_study_record;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // reset clears any earlier bar settings before this screen applies its own; a white bar needs
    // dark status icons so they stay visible.
    ImmersionBar.with(this)
        .reset()
        .fitsSystemWindows(true)
        .statusBarDarkFont(true)
        .statusBarColor(R.color.white)
        .init();
  }

  @Override
  public void initView() {
    super.initView();
    setTitle(R.string.learn_record_title);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace leaves only the new fragment in the container; no tag is given.
    transaction.replace(R.id.fragment, StudyRecordFragment.newInstance());
    transaction.commit();
  }
}
