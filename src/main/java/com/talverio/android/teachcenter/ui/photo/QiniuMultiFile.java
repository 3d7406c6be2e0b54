/*
 * Uploads a batch of local image files with QiniuUploader and turns the successful uploads into
 * AlbumPhoto records for the caller. uploadFiles fetches a token, reads each file's image size,
 * names each upload by the prefix plus an MD5 of the file name, and counts completions in a shared
 * counter so that the listener fires after the last callback.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.teachcenter.bean.AlbumPhoto;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QiniuMultiFile {

    public interface OnFileUploadListener{
        void onFilesUploaded(List<AlbumPhoto> photos);
    }


    /**
     * Shows a loading dialog and fetches an upload token once for the whole batch. Paths whose file
     * does not exist are skipped. Once every other upload has finished, failed or not, the listener
     * receives the photos that uploaded (possibly none) and the dialog is dismissed.
     */
    public static void uploadFiles(final Context context, final String uriPrefix, final List<String> filePaths,
                                   final OnFileUploadListener listener){
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        XZNetClient.getInstance().getQiniuToken(context, new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable final QiniuToken qiniuToken) {
                if(responseData.isSuccess()){
                    // A null token or a failed token request only dismisses the dialog; the
                    // listener is not called, so the caller shows no message.
                    if (qiniuToken == null) {
                        loadingDialog.dismiss();
                        return;
                    }
                    final String uptoken = qiniuToken.getUptoken();
                    final List<AlbumPhoto> photos = new ArrayList<>();
                    // Only read the image bounds, without decoding the pixels
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Existing files are counted first, because the completion count must equal
                    // the uploads actually started. For example, 3 paths with 1 missing give
                    // expected 2.
                    int existing = 0;
                    for(String path : filePaths){
                        if(new File(path).exists()) existing++;
                    }
                    final int expected = existing;
                    // A one-element array, so the anonymous callbacks can increment a count they
                    // share.
                    final int[] finished = {0};
                    for(final String filePath : filePaths){
                        final File file = new File(filePath);
                        if(!file.exists()){ continue; }
                        final AlbumPhoto photo = new AlbumPhoto();
                        try {
                            // With inJustDecodeBounds the decode fills in only outWidth and
                            // outHeight, which are -1 when the file cannot be decoded.
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                            photo.setPhotoHigh(options.outHeight);
                            photo.setPhotoWide(options.outWidth);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }catch (Exception e){ }
                        photo.setPhotoShootTime(file.lastModified());
                        photo.setFileName(file.getName());
                        // The URI depends only on the file name, not on its folder or content.
                        photo.setPhotoURI(String.format(Locale.getDefault(), "%s%s", uriPrefix, MD5.encode(file.getName())));
                        QiniuUploader.INSTANCE.upload(file, uptoken, new QiniuUploader.UpCompletionHandler() {
                            @Override
                            public void onComplete(String s) {
                                finished[0]++;
                                // An empty key counts as finished but adds no photo, so the
                                // listener can receive fewer photos than files.
                                if (!TextUtils.isEmpty(s)) {
                                    // The public URL joins a fixed storage host and the returned
                                    // key with a slash.
                                    String url = String.format("%s/%s", "https://oss.photo-storage.example", s);
                                    photo.setUrl(url);
                                    photos.add(photo);
                                }
                                if(finished[0] == expected){
                                    if(listener != null)
                                        listener.onFilesUploaded(photos);
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                    // With no existing file no callback runs, so the listener gets the empty list
                    // here, and uploadPhotos then shows its failure toast.
                    if(expected == 0){
                        if(listener != null)
                            listener.onFilesUploaded(photos);
                        loadingDialog.dismiss();
                    }
                }else{
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
