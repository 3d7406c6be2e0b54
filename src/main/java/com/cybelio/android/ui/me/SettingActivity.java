/*
 * Settings screen that shows the combined size of the app's caches, clears them on request, opens
 * the about and account-safety screens, and logs the user out after a confirmation. Cache work
 * runs off the main thread in CacheTask. initData starts it in measuring mode to fill the size
 * label. A tap on the cache row starts it in clearing mode, which shows a loading dialog and then
 * writes the new size, zero, back to the same label. Logging out clears the global session, opens
 * the login screen and closes this screen.
 */
package com.cybelio.android.ui.me;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.ui.login.LoginActivity;
import com.cybelio.android.ui.main.Main2Activity;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.FileUtils;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_cache)
    TextView cache;

    @Override
    public void initView() {
        super.initView();
        setTitleText("设置");
    }

    @Override
    public void initData() {
        super.initData();
        // Measuring mode shows no dialog and just fills the cache label once the sizes are summed.
        new CacheTask(this,true).execute();
    }

    @OnClick(R.id.tv_about)
    void about(View v) {
        openActivity(AboutActivity.class);
    }

    @OnClick(R.id.tv_account_safe)
    void accountSafe(View v) {
        openActivity(AccountSafeActivity.class);
    }

    @OnClick(R.id.ll_cache)
    void cache(View v) {
       new CacheTask(this,false).execute();
    }

    @OnClick(R.id.btn_logout)
    void logout(View v) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Only the positive button logs out; the negative button has no listener
                       // and just closes the dialog.
                       logoutAccount();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void logoutAccount(){
        RemoteLoginSource.logout(getActivity(), new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable User user) {
                // Runs whatever the response reports, so the local session is cleared even when
                // the server call did not succeed.
                GlobalInfo.getInstance().logout();
                openActivity(LoginActivity.class);
                finish();
                // Asks the activity stack manager to close Main2Activity as well as this screen.
                ActivityStackManager.getInstance().finishActivity(Main2Activity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    /**
     * Static and holding the activity through a weak reference, so a running task does not keep a
     * closed settings screen in memory.
     */
    static class CacheTask extends AsyncTask<Void, Void, Long> {
        private WeakReference<SettingActivity> activityRef;
        private LoadingDialog loadingDialog;
        /**
         * True to only sum sizes; false to delete the caches and report zero.
         */
        private boolean sizeOnly;
        CacheTask(SettingActivity activity,boolean sizeOnly){
            this.activityRef = new WeakReference<>(activity);
            this.sizeOnly = sizeOnly;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!sizeOnly) {
                // The dialog is created only in clearing mode, so showCacheSize touches it only
                // when sizeOnly is false.
                loadingDialog = new LoadingDialog(activityRef.get());
                loadingDialog.show();
            }
        }

        @Override
        protected Long doInBackground(Void[] params) {
            return measureOrClearCache(params);
        }

        protected Long measureOrClearCache(Void[] params) {
            // The app's own folder under external storage is counted and cleared along with the
            // internal and external cache directories.
            String appDir = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsoluteFile(), "appdata/teacher");
            if (sizeOnly) {
                long internalCacheSize = FileUtils.getFolderSize(FileUtils.getCachePath(activityRef.get()));
                long externalCacheSize = FileUtils.getFolderSize(FileUtils.getExternalCachePath(activityRef.get()));

                long appDirSize = FileUtils.getFolderSize(appDir);
                // Sum of three folder sizes in bytes. For example, 2,000,000 + 500,000 + 0 gives
                // 2,500,000, which formatSize turns into the label text.
                return internalCacheSize + externalCacheSize + appDirSize;
            }else {
                // Deletion is skipped if the activity is gone, since every cache path is resolved
                // through it.
                if(activityRef.get() != null) {
                    ImageLoader.get(activityRef.get()).clearDiskCache();
                    FileUtils.deleteFolder(FileUtils.getExternalCachePath(activityRef.get()));
                    FileUtils.deleteFolder(FileUtils.getCachePath(activityRef.get()));
                    FileUtils.deleteFolder(appDir);

                }
                // Clearing always reports zero rather than measuring the folders again.
                return 0l;
            }
        }

        @Override
        protected void onPostExecute(Long aLong) {
            showCacheSize(aLong);
        }

        protected void showCacheSize(Long size) {
            super.onPostExecute(size);
            // The activity may have been destroyed while the task ran; in that case neither the
            // dialog nor the label is touched.
            if(activityRef.get() == null) {
                return;
            }
            if(!sizeOnly) {
                loadingDialog.dismiss();
                Toast.makeText(activityRef.get(), "清理完成", Toast.LENGTH_SHORT).show();
            }
            activityRef.get().cache.setText(FileUtils.formatSize(size.longValue()));

        }
    }
}
