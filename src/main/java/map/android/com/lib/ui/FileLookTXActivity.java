/*
 * Hosts a file in the BaseFileActivity frame, choosing a document or video fragment by the URL's
 * file type, and fills in the load action the base class leaves empty. loadFile checks the storage
 * write permission and parks the listener in pendingListener while asking. startLoad then serves
 * the cached copy or asks ExplorInit's loader to download it. With a listener, as from share, the
 * file goes to that listener; with none, this activity receives it and shows where it was saved.
 */
package map.android.com.lib.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileLoader;
import map.android.com.lib.FileType;
import map.android.com.lib.R;

public class FileLookTXActivity extends BaseFileActivity implements FileLoader.OnFileLoaderFinishListener {

    /**
     * Set by startLoad and cleared by the next onFileLoaded, so one load shows one result toast.
     */
    private boolean loading;

    /**
     * Listener of a load waiting on the permission dialog; onLoadClick takes it and clears it.
     */
    private FileLoader.OnFileLoaderFinishListener pendingListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_look_tx;
    }

    @Override
    protected void loadFile(FileLoader.OnFileLoaderFinishListener listener){
        // The base version does nothing; it is called only to keep the override chain.
        super.loadFile(listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingListener = listener;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                startLoad(listener);
            }
        } else {
            startLoad(listener);
        }
    }

    private void startLoad(FileLoader.OnFileLoaderFinishListener listener) {
        File localFile;
        loading = true;
        if (file.url.contains("http") || file.url.contains("https")) {
            localFile = getLocalFile(file);
            if (localFile.exists()) {
                if (localFile.length() <= 0) {
                    localFile.delete();
                    return;
                }
                // A cache hit goes straight to the listener, or to a toast with its path, without
                // using the loader.
                if (listener != null) {
                    listener.onFileLoaded(localFile);
                } else {
                    Toast.makeText(this, getSavedMessage(localFile.getPath()), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if(ExplorInit.getLoader()!=null) {
                // With no listener, the activity itself receives the result, so onFileLoaded shows
                // the saved or failed toast.
                ExplorInit.getLoader().load(file, listener == null ? this : listener);
            }
        } else {
            // A non-remote file is only looked up by its cache name; a missing or empty copy ends
            // the call silently.
            localFile = getLocalFile(file);
            if (!localFile.exists() || localFile.length() <= 0) return;
            if (listener != null) {
                listener.onFileLoaded(localFile);
            } else {
                Toast.makeText(this, getSavedMessage(localFile.getPath()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFileLoaded(File file) {
        // Recorded so share() can reuse the downloaded file without loading again. A failed
        // download hands null, which reaches the failure toast below.
        if (file != null) filePath = file.getAbsolutePath();
        if (loading) {
            if (file != null && file.exists()) {
                Toast.makeText(this, getSavedMessage(file.getPath()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }
            loading = false;
        }
    }

    private String getSavedMessage(String localFile) {
        return String.format("文件储存在%s", localFile);
    }

    private void onLoadClick() {
        // The listener is cleared before use, so a later grant cannot replay it.
        FileLoader.OnFileLoaderFinishListener listener = pendingListener;
        pendingListener = null;
        startLoad(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant the load is retried with the listener of the original request, so
                // a save shows a saved-file toast and a share goes on to share.
                onLoadClick();
            } else {
                Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onViewsReady() {
        super.onViewsReady();
        // Without a file or URL, the fragment container stays empty and only a toast is shown.
        if(file==null || TextUtils.isEmpty(file.url)){
            Toast.makeText(this,"文件获取失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only FileType.FILE opens the document fragment; every other type goes to
        // VideoX5Fragment, which receives the same FFile.
        if(ExplorUtils.getFileType(file.url)==FileType.FILE) {
            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            manager.replace(R.id.fragment, FileLookFragment.newInstance(file), "");
            manager.commit();
        } else {
            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            manager.replace(R.id.fragment, VideoX5Fragment.newInstance(file), "");
            manager.commit();
        }
    }
}
