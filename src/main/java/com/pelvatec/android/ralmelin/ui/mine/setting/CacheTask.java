/*
 * Measures or deletes the app's internal and external cache directories off the main thread, then
 * writes the resulting size into SettingActivity's cache text view. The calculateOnly flag fixes
 * the mode at construction. Counting returns the summed folder sizes. Clearing shows a
 * LoadingDialog in onPreExecute, deletes both folders in the background, and reports 0 with a
 * toast. The activity is held weakly and checked again at each stage.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrirex.student.R;
import com.smart.android.dialog.LoadingDialog;
import com.smart.android.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 缓存大小计算与清理
 */
class CacheTask extends AsyncTask<Void, Void, Long> {
    /**
     * 类视图弱引用容器
     */
    private WeakReference<SettingActivity> activityRef;
    /**
     * 清理时显示的加载框
     */
    private LoadingDialog loadingDialog;
    /**
     * 仅仅只是计算，而不实际清理
     */
    private boolean calculateOnly;


    CacheTask(SettingActivity settingActivity, boolean calculateOnly) {
        activityRef = new WeakReference<>(settingActivity);
        this.calculateOnly = calculateOnly;
    }


    @Override
    protected Long doInBackground(Void... voids) {
        SettingActivity activity = activityRef.get();
        if (activity == null) {
            // With the activity gone there is nothing to measure or clear; onPostExecute then
            // stops at the same null check.
            return 0L;
        }
        String absolutePath = activity.getCacheDir().getAbsolutePath();
        String externalCacheDir = null;
        if (FileUtils.isExternalStorageAvailable()) {
            // 找出来的文件有可能为 null
            File file = activity.getExternalCacheDir();
            if (file != null) {
                externalCacheDir = file.getAbsolutePath();
            }
        }
        if (calculateOnly) {
            // For example, 3 MB internal plus 1 MB external returns 4 MB, which onPostExecute
            // passes to FileUtils.formatFileSize.
            long fileSize = FileUtils.getFolderSize(absolutePath);
            if (externalCacheDir != null) {
                fileSize += FileUtils.getFolderSize(externalCacheDir);
            }
            return fileSize;
        } else {
            if (activityRef.get() == null) {
                return 0L;
            }
            FileUtils.deleteFolder(absolutePath);
            if (externalCacheDir != null) {
                FileUtils.deleteFolder(externalCacheDir);
            }
            // 清理后的大小为0
            return 0L;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!calculateOnly) {
            // Kept in a field so onPostExecute can dismiss it in clear mode.
            loadingDialog = new LoadingDialog(activityRef.get());
            loadingDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Long fileSize) {
        super.onPostExecute(fileSize);
        // 清理完成
        if (activityRef.get() == null) return;
        if (!calculateOnly) {
            loadingDialog.dismiss();
            Toast.makeText(activityRef.get(), R.string.clear_completed, Toast.LENGTH_SHORT).show();
        }
        SettingActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.getCacheTextView().setText(FileUtils.formatFileSize(fileSize));
    }
}
