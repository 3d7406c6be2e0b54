/*
 * Uploads a list of local files to Qiniu storage. All files share one upload token fetched through
 * LeaguerNet, and the listener is told about each finished file. A loading dialog is shown before
 * the token request and dismissed at the end of the token callback, whether or not a token was
 * obtained. Each completed upload produces an Info with the local file name, a remote URL built
 * from the returned key, and a formatted local file size.
 */
package com.smart.android.workbench;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;

import map.android.com.lib.GetFilesUtils;

/**
 * 上传多个文件
 */

public class QiniuMultiFile {

    /**
     * Describes one uploaded file. The constructor takes the name first, then url and fileSize,
     * which is not the order the fields are declared in.
     */
    public static class Info {
        public Info(String name, String url, String fileSize) {
            this.url = url;
            this.fileSize = fileSize;
            this.name = name;
        }
        public String name;//名称
        public String url;
        public String fileSize;
    }

    //远程路径+文件名返回
    public interface OnFileUploadedListener {
        /**
         * Called once for each completed upload with the tag passed to uploadFiles, so one
         * listener can tell batches apart.
         */
        void onFileUploaded(String sourceTag, Info info);
    }

    public static void uploadFiles(final Context activity, final String tag, final List<String> filePaths, final OnFileUploadedListener listener) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        LeaguerNet.fetchQiniuToken(activity, false, new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable QiniuToken model) {
                // If the request fails, the model is null or the token is empty, no upload starts
                // and the listener is never called.
                if (responseData.isSuccess() && model != null && !TextUtils.isEmpty(model.getUptoken())) {
                    // Every path uses the same token, and each upload gets its own completion
                    // handler that captures its own path.
                    for (final String path : filePaths) {
                        QiniuUploader.INSTANCE.upload(new File(path), model.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                            @Override
                            public void onComplete(String key) {
                                // The remote URL is the fixed host, a slash, then the key, so a
                                // key of a.pdf is appended as "/a.pdf".
                                String ret = String.format("%s/%s", "https://oss.example", key);
                                if (listener != null) {
                                    // Name and size are read again from the local path when the
                                    // upload completes, not taken from the upload result.
                                    listener.onFileUploaded(tag, new Info(GetFilesUtils.getInstance().getFileName(path), ret, GetFilesUtils.formatFileSize(GetFilesUtils.getInstance().getFileSize(path))));
                                }
                            }
                        });
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }
}
