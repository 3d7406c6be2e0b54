/*
 * Lets the user pick documents from two tabs, each a FileListFragment created in selectable mode,
 * and returns the picks as the activity result. The radio group switches between fragments that
 * are created lazily and reused, hiding the visible one and adding or showing the target in
 * R.id.lladd, with currentFragment tracking which is shown. initData registers this activity as
 * the FilePicker listener. When taking finishes, the selected documents go back under "obj", and
 * onDestroy resets the picker.
 */
package com.smart.android.filecenter;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.ui.BaseActivity;

import java.util.HashMap;

/**
 * description: 文档选择页面
 */
public class FileCenterChooseActivity extends BaseActivity implements FilePicker.OnTakeFinishListener {

    @BindView(R2.id.rg)
    RadioGroup rg;

    @BindView(R2.id.rb1)
    RadioButton rb1;
    @BindView(R2.id.rb2)
    RadioButton rb2;

    private FileListFragment fragmentRb1;
    private FileListFragment fragmentRb2;
    private FileListFragment currentFragment;
    /**
     * Passed to every fragment created here; nothing in this class changes it.
     */
    private boolean selectable = true;
    private FilePicker filePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_center_choose;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("文档中心");
        setRightVisible(true);
        setRightText("取消");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    // Each tab's fragment is built on first selection and then reused, so
                    // switching back keeps its state.
                    if (fragmentRb1 == null) {
                        fragmentRb1 = FileListFragment.newInstance(0, 4, selectable);
                    }
                    switchFragment(fragmentRb1);
                } else if (checkedId == R.id.rb2) {
                    if (fragmentRb2 == null) {
                        fragmentRb2 = FileListFragment.newInstance(0, 3, selectable);
                    }
                    switchFragment(fragmentRb2);
                }
            }
        });


        initDefaultFragment();
    }

    @Override
    public void initData() {
        super.initData();
        filePicker = FilePicker.getInstance();
        filePicker.setListener(this);
    }

    @Override
    public void onTakeFinish() {
        // filePicker is assigned in initData, so a callback arriving before then is ignored.
        if (filePicker == null) return;
        HashMap<String, DocumentModel> documents = filePicker.getSelectedDocuments();
        if (!documents.isEmpty()) {
            Intent intent = new Intent();
            // HashMap is Serializable, so the whole map travels as a serializable extra.
            intent.putExtra("obj", documents);
            setResult(RESULT_OK, intent);
        }
        // Finishes even with nothing selected, leaving the result unset, which Android reports as
        // RESULT_CANCELED.
        finish();
    }

    private void initDefaultFragment() {
        // If this changes the selection, the listener creates fragmentRb1 first, and the null
        // check below then reuses it instead of building a second one.
        rg.check(R.id.rb1);
        if (fragmentRb1 == null) {
            fragmentRb1 = FileListFragment.newInstance(0, 4, selectable);
        }
        // Guards against adding the same fragment instance to the container twice.
        if (!fragmentRb1.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.lladd, fragmentRb1).commit();
            currentFragment = fragmentRb1;
        }
    }

    private void switchFragment(FileListFragment targetFragment) {
        // Reselecting the tab that is already showing does nothing; the first tab's check (before
        // any fragment is shown) leaves the adding to initDefaultFragment.
        if (currentFragment == targetFragment || currentFragment == null) return;
        // A tab's first visit adds its fragment, and later visits only show it, so each fragment
        // is added once.
        if (!targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.lladd, targetFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(targetFragment).commit();
        }
        currentFragment = targetFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK coming back here also closes this screen
        // with RESULT_OK and no data.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (filePicker != null){
            filePicker.reset();
        }
    }
}
