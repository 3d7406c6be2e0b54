/*
 * Provides the pick-or-capture image flow for subclasses. showImagePicker opens
 * ActionSheetPopupDialog; option 0 starts the camera writing Camera_<millis>.jpg in the external
 * cache, option 1 opens the gallery picker. onActivityResult sends a camera shot (4099) to crop
 * with code 4097 and a gallery pick (4098) to crop with code 4096, and a finished crop passes its
 * file to handleImageFile, which calls onImageReady with the path. The timestamps that name the
 * files are kept across activity recreation through the instance state.
 */
package com.talverio.android.frame.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.View;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;
import com.talverio.android.frame.dialog.ActionSheetPopupDialog;

import java.io.File;

/**
 * 从相册或相机里选取图片的标准业务模块,子Activity必须实现onImageReady和onCancel方法，才能使用选取业务
 */

public abstract class TakeImageActivity extends BaseActivity {

    /**
     * Each timestamp rebuilds a file name in onActivityResult: cameraTimestamp for the camera
     * shot, photoTimestamp for the gallery crop output.
     */
    String photoTimestamp = "";
    String cameraTimestamp = "";

    /**
     * captureFile is the camera shot; cropFile is its crop target, and after handleImageFile it
     * holds whichever file was handed to onImageReady.
     */
    File captureFile, cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 当文件被生成后调用这个方法
     */
    public abstract void onImageReady(String path);

    /**
     * 用户取消选取图片时调用这个方法
     */
    public abstract void onCancel();

    /**
     * 裁剪的标准宽度，可以重写这个方法设置正确的宽度
     */
    public int getCropWidth() {
        // startCrop doubles these values, so the default 640 gives a 1280 by 1280 crop output.
        return 640;
    }

    /**
     * 裁剪的标准高度，可以重写这个方法设置正确的高度
     */
    public int getCropHeight() {
        return 640;
    }

    public String imagePath;

    /**
     * 显示图片选取器
     */
    public void showImagePicker(String imagePath) {
        this.imagePath = imagePath;

        ActionSheetPopupDialog dialog = new ActionSheetPopupDialog(
                this.getActivity());
        dialog.setListener(new ActionSheetPopupDialog.OnQuickOptionClick() {

            @Override
            public void onOptionClick(View v, int witch) {
                // Cancel reports -1 and calls onCancel; dismissing by a touch outside the buttons
                // calls no listener, so onCancel is not called then.
                switch (witch) {
                    case 0://拍照
                        takePhoto();
                        break;
                    case 1://从相册选取
                        pickImage();
                        break;
                    default://取消
                        onCancel();
                        break;
                }

            }
        });
        dialog.show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the pending camera and crop results can rebuild their file names if the
        // activity is recreated while another app is in front; cropFile is not saved because case
        // 4097 rebuilds it from captureFile.
        outState.putString("cameraTimestamp", cameraTimestamp);
        outState.putString("photoTimestamp", photoTimestamp);
        if (captureFile != null) outState.putString("captureFile", captureFile.getPath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraTimestamp = savedInstanceState.getString("cameraTimestamp", "");
        photoTimestamp = savedInstanceState.getString("photoTimestamp", "");
        String capturePath = savedInstanceState.getString("captureFile");
        if (capturePath != null) captureFile = new File(capturePath);
    }

    /**
     * pick an image from album
     */
    private void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(i, 4098);
    }

    /**
     * take a phote
     */
    public void takePhoto() {
        //选择了Camera拍照
        try {
            // If there is no activity or external cache dir, or any exception occurs, the method
            // returns with neither onImageReady nor onCancel called.
            File externalCacheFileDir;
            if (getActivity() != null) {
                externalCacheFileDir = getActivity().getExternalCacheDir();
                if (externalCacheFileDir == null) return;
            } else {
                return;
            }
            // Stored before launching the camera so onActivityResult can rebuild the same
            // Camera_<millis>.jpg path.
            cameraTimestamp = System.currentTimeMillis() + "";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(externalCacheFileDir, "Camera_" + cameraTimestamp
                    + ".jpg");
            Uri contentUri = null;
            // From API 24 file URIs handed to another app throw FileUriExposedException, so a
            // FileProvider content URI with authority <package>.fileprovider is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                contentUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(intent, 4099);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as backing out of the camera, gallery or crop screen, are ignored
        // without calling onCancel.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4099:// 拍照返回
                    // The path is rebuilt from cameraTimestamp rather than read from data, since
                    // camera apps writing to EXTRA_OUTPUT may return no data; a zero length means
                    // no photo was written.
                    File file = new File(getExternalCacheDir(), "Camera_" + cameraTimestamp
                            + ".jpg");
                    if (file.length() > 0) {
                        this.captureFile = file;
                        // The crop target prefixes c to the name, e.g. Camera_<millis>.jpg becomes
                        // cCamera_<millis>.jpg.
                        this.cropFile = new File(getExternalCacheDir(), "c"
                                + captureFile.getName());
                        Uri source, target;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On API 24 and later the crop source is a MediaStore content URI from
                            // getImageUri, while the target stays a file URI.
                            source = getImageUri(this, captureFile);
                        } else {
                            source = Uri.fromFile(captureFile);
                        }
                        target = Uri.fromFile(cropFile);
                        startCrop(source, target, 4097);
                    }
                    break;
                case 4098:// 选择了图片
                    if (data != null) {

                        // Each pick gets a new timestamp, so the crop writes a fresh
                        // phote_<millis>.jpg.
                        photoTimestamp = System.currentTimeMillis() + "";
                        File _CACHE_PATH = new File(getExternalCacheDir(), "phote_" + photoTimestamp + ".jpg");
                        Uri target = Uri.fromFile(_CACHE_PATH);
                        startCrop(data.getData(), target, 4096);
                    }
                    break;

                case 4096:// 相册图片裁剪完成
                    try {
                        File photoFile = new File(getExternalCacheDir(), "phote_" + photoTimestamp + ".jpg");
                        if (photoFile.exists() && photoFile.length() > 0) {
                            handleImageFile(photoFile);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 4097:// 拍照图片裁剪完成
                    try {
                        // Needs captureFile from case 4099 or restored state; if it is null the
                        // exception is swallowed and nothing is delivered.
                        cropFile = new File(getExternalCacheDir(), "c" + this.captureFile
                                .getName());
                        if (cropFile.exists() && cropFile.length() > 0) {
                            handleImageFile(cropFile);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    private void handleImageFile(File file) {
        // Only the extension is checked; both crop outputs end in .jpg and pass.
        if (file != null && isImageFile(file.getName())) {
            this.cropFile = file;
            String path = cropFile.getPath();
            Logger.log("本地剪裁后的图片名称=" + path);
            onImageReady(path);
        }
    }


    private void startCrop(Uri source, Uri target, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(source, "image/*");

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", getCropWidth() * 2);
        intent.putExtra("aspectY", getCropHeight() * 2);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", getCropWidth() * 2);
        intent.putExtra("outputY", getCropHeight() * 2);

        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        // The crop is written to target rather than returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // When no app handles the crop action, no activity starts and no callback follows.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }

    }

    /**
     * 转换 content:// uri
     */
    public static Uri getImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(
                    Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    private static boolean isImageFile(String name) {
        // Lower-casing makes the check case-insensitive, e.g. IMG.JPG passes while a .webp name
        // does not.
        name = name.toLowerCase();
        return name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".png");
    }

}
