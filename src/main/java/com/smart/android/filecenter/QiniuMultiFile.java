/*
 * Uploads local files to remote storage and reports each finished file. uploadFiles shows a
 * loading dialog, fetches an upload token, then starts one upload per path with that token. Each
 * completed upload builds a public url from the returned key and hands the local file name, url
 * and size to the listener. The folder argument is only passed back to the listener unchanged.
 */
package com.smart.android.filecenter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;

import map.android.com.lib.GetFilesUtils;

public class QiniuMultiFile {

    public interface OnFileUploadedListener {
        void onFileUploaded(String folder, Info info);
    }

    public static class Info {
        public String url;
        public long size;
        public String title;

        public  Info(String title, String url, long size) {
            this.url = url;
            this.size = size;
            this.title = title;
        }
    }

    public static void uploadFiles(final Context mContext, final String folder, final List<String> paths, final OnFileUploadedListener listener) {
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        XZNetClient.getInstance().getQiniuToken(mContext, new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable QiniuToken usrQiniuToken) {
                // Without a successful response and a non-empty token nothing is uploaded and the
                // listener is never called.
                if (responseData.isSuccess() && usrQiniuToken != null && !TextUtils.isEmpty(usrQiniuToken.getUptoken())) {
                    for (final String path : paths) {
                        QiniuUploader.INSTANCE.upload(new File(path), usrQiniuToken.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                            @Override
                            public void onComplete(String key) {
                                // The returned key is appended after a slash to the fixed base
                                // address, so key abc123 becomes the base address followed by
                                // /abc123.
                                String url = String.format("%s/%s", "https://oss.storage.example", key);
                                if (listener != null) {
                                    // Title and size are read from the local path, not from the
                                    // upload response.
                                    listener.onFileUploaded(folder, new Info(GetFilesUtils.getInstance().getFileName(path), url,GetFilesUtils.getInstance().getFileSize(path)));
                                }
                            }
                        });
                    }
                    // Dismissed as soon as every upload has been started, so onComplete calls may
                    // arrive after the dialog has closed.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
