/*
 * Starts image selection and hands the chosen file paths to an OnTakeFinishListener. takePhoto
 * opens the GalleryPick gallery in single-select mode, and its results arrive through the
 * IHandlerCallBack.onSuccess method. pickImages opens the ImagePicker grid activity, and its
 * results come back only when the host forwards them to onActivityResult. Both paths run
 * prepareCapture first, which checks the camera permission and the static limit, then rebuilds the
 * gallery config. selectLimit and maxPhotoCount are static, so their values are shared by every
 * instance.
 */
package com.ralmelin.android.learncenter.mystudy.faq.submit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public class TakePicturePicker implements IHandlerCallBack {

    /**
     * The cap for multi-select. It is also shown in the "no more than x photos" toast.
     */
    public static int maxPhotoCount = 9;

    private GalleryConfig galleryConfig;

    /**
     * prepareCapture refuses when this is zero or less, and otherwise resets it to 1 or
     * maxPhotoCount. For example, with maxPhotoCount at 0, a multi pick passes the check with 9,
     * then sets selectLimit to 0, so the next call is refused with a toast.
     */
    public static int selectLimit = 9;

    private OnTakeFinishListener finishListener;

    /**
     * Rebuilt on every successful prepareCapture. Thumbnails are drawn by the app's own
     * ImageLoader, cropping and the camera button are off, and the provider authority is the
     * package name plus ".fileprovider".
     */
    private void buildConfig(Activity activity) {
        GalleryConfig.Builder builder = new GalleryConfig.Builder();
        builder.imageLoader(new ImageLoader() { // ImageLoader 加载框架
            @Override
            public void displayImage(Activity activity, Context context, String path,
                                     GalleryImageView imageView, int width, int height) {

                com.smart.android.image.ImageLoader.load(context, path, imageView);
            }
        })
                .iHandlerCallBack(this)        // 监听接口
                .provider(activity.getPackageName() + ".fileprovider")   // provider
                .pathList(new ArrayList<String>())   // 记录已选的图片
                .crop(false)                        // 是否开启剪切功能
                .crop(false, 1, 1, 500, 500) // 配置剪切功能的参数
                .isShowCamera(false)                // 是否显示相机按钮
                .filePath("/takephoto/explorer");          // 图片存放路径
        galleryConfig = builder.build();
    }

    public void setOnTakeFinishListener(OnTakeFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<String> photoList) {
        if (finishListener != null) {
            finishListener.onTakeFinish(photoList);
        }
    }

    /**
     * Cancel, finish and error do nothing, so the listener hears only of successful selections.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Order matters: permission first, then the limit check, and only then is the limit
     * overwritten and the config rebuilt. Each refusal shows a toast and returns false, so the
     * callers open nothing.
     */
    private boolean prepareCapture(Activity activity, boolean forSingleImage) {
        if (!hasCameraPermission(activity)) {
            Toast.makeText(activity, R.string.permission_camera_not_granted, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (selectLimit <= 0) {
            Toast.makeText(activity, StringRes.getString2(R.string.upload_no_more_than_x_photos, maxPhotoCount), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (forSingleImage) {
            selectLimit = 1;
        } else {
            selectLimit = maxPhotoCount;
        }

        buildConfig(activity);
        configureGallery(forSingleImage);
        return true;
    }

    /**
     * Starts each session with an empty selected-path list. Single mode turns multi-select off,
     * and otherwise multi-select is capped at selectLimit.
     */
    private void configureGallery(boolean forSingleImage) {
        if (forSingleImage) {
            GalleryConfig.Builder builder = galleryConfig.getBuilder();
            builder.pathList(new ArrayList<String>())   // 记录已选的图片
                    .multiSelect(false);
            builder.build();
        } else {
            GalleryConfig.Builder builder = galleryConfig.getBuilder();
            builder.pathList(new ArrayList<String>())   // 记录已选的图片
                    .multiSelect(true, selectLimit);    // 配置是否多选的同时 配置多选数量
            builder.build();
        }
    }

    public void takePhoto(Activity activity) {
        if (!prepareCapture(activity, true)) {
            return;
        }
        // The config is set on the shared GalleryPick instance right before opening, so the
        // settings from this call apply.
        GalleryPick galleryPick = GalleryPick.getInstance();
        galleryPick.setGalleryConfig(galleryConfig);
        galleryPick.open(activity);           // 打开Gallery
    }

    public void pickImages(Activity activity, Fragment fragment, boolean singleImage) {
        if (!prepareCapture(activity, singleImage)) {
            return;
        }

        // The grid activity reads its cap from the ImagePicker singleton. When a fragment is
        // given, the result with request code 1001 goes to that fragment's onActivityResult
        // instead of the activity's.
        ImagePicker.getInstance().setSelectLimit(selectLimit);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        if (fragment == null) {
            activity.startActivityForResult(intent, 1001);
        } else {
            fragment.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Handles only request 1001 with result code 1004, and ignores a null intent. The
     * "extra_result_items" list is mapped to plain paths in the same order before it is passed to
     * the listener.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                List<String> photos = new ArrayList<>();
                for (ImageItem image : images) {
                    photos.add(image.path);
                }

                if (finishListener != null) {
                    finishListener.onTakeFinish(photos);
                }
            }
        }
    }

    public interface OnTakeFinishListener {
        void onTakeFinish(List<String> photoList);
    }


}
