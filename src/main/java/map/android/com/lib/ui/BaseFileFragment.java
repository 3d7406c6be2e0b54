/*
 * Gives fragments a shared path from an FFile to a local File. openFile resolves URLs containing
 * "http" against the MD5-named cache under ExplorInit's cache path and asks the configured loader
 * to download on a miss; other entries are treated as a local path in the file's name. Either way
 * the result ends in onFileReady, either directly or through onFileLoaded when the loader reports
 * back.
 */
package map.android.com.lib.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;

public abstract class BaseFileFragment extends Fragment implements FileLoader.OnFileLoaderFinishListener {

    /**
     * Builds the same name as BaseFileActivity.getCacheFileName, so the activity and its fragments
     * find one cache file per URL and name.
     */
    public static String getCacheKey(BaseFileActivity.FFile file){
        return md5(file.url) + "." + getExtension(file.name);
    }

    public static String md5(String string) {
        String hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digest = md.digest();
            hash = bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            hash = String.valueOf(string.hashCode());
        }
        return hash;
    }

    protected void openFile(BaseFileActivity.FFile file) {
        if(file==null) return;
        // A remote file is taken from the cache when present. A zero-length cached file is deleted
        // and loaded again. With no loader set, nothing happens.
        if (file.url.contains("http") || file.url.contains("https")) {
            File localFile = getLocalFile(file);
            if (localFile.exists()) {
                if (localFile.length() <= 0) {
                    localFile.delete();
                    if(ExplorInit.getLoader()!=null) {
                        ExplorInit.getLoader().load(file, this);
                    }
                    return;
                }
                onFileReady(localFile);
            } else {
                if(ExplorInit.getLoader()!=null) {
                    ExplorInit.getLoader().load(file, this);
                }
            }
        } else {
            // For a non-remote entry the name, not the URL, is used as the path.
            onFileReady(new File(file.name));
        }
    }

    @Override
    public void onFileLoaded(File file) {
        // The loader's result is passed through unchanged, possibly null or missing, so
        // onFileReady has to check it.
        onFileReady(file);
    }


    private File getLocalFile(BaseFileActivity.FFile file) {
        return new File(ExplorInit.getCachePath() + "/" + getCacheKey(file));
    }

    public static String getExtension(String lastPath){
        if (TextUtils.isEmpty(lastPath)) return "";
        int length = lastPath.lastIndexOf('.');
        if(length>-1){
            return lastPath.substring(length+1);
        }
        return "";
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void onFileReady(File file);

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
