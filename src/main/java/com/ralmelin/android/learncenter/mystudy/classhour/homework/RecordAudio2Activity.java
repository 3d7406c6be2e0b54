/*
 * A screen that hosts the library's audio-recording fragment and hands the finished recording back
 * to whoever started it for a result. onCreate colours the status bar, and initView sets the
 * recording directory and swaps in the fragment. When the fragment reports a file, its path is
 * returned under the extra "str" with RESULT_OK and the activity closes.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.ui.RecordAudioFragment;
import com.smart.android.audiorec.utils.RecordMResultListener;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;

import java.io.File;

public class RecordAudio2Activity extends BaseActivity {

    private ImmersionBar immersionBar;
    private RecordAudioFragment audioFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        // The content keeps clear of the system bars, and the status bar takes color_33.
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color_33);
        immersionBar.init();
    }

    @Override
    public void initView() {
        super.initView();
        // The record directory is set before the fragment is created and attached.
        AudioRecordManager.setRecordDir(
                FileUtils.getStoragePath("audio"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, audioFragment = RecordAudioFragment.newInstance(), "");
        transaction.commit();
        // The listener is set on the fragment instance right after commit, so it is in place even
        // though the transaction runs asynchronously.
        audioFragment.setResultListener(new RecordMResultListener() {
            @Override
            public void onResult(File recordFile) {
                Intent it=new Intent();
                // Callers must read the path from the "str" extra.
                it.putExtra("str",recordFile.getPath());
                setResult(AppCompatActivity.RESULT_OK,it);
                finish();

            }
        });
    }
}
