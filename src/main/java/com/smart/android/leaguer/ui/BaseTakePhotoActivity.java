/*
 * Base activity that lets a subclass take a photo through GalleryPick or pick images through
 * ImageGridActivity, with the chosen paths passed to onImagesSelected. Both entry points go
 * through checkAndPrepare, which needs cameraPermissionGranted to be true and limit to be
 * positive; it then resets limit and builds a new GalleryConfig with a callback that forwards
 * gallery results. Grid results come back through onActivityResult on request code 14095.
 * onDestroy detaches the config from the GalleryPick singleton.
 */
package com.smart.android.leaguer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.leaguer.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTakePhotoActivity extends BaseActivity {

    /**
     * Request code used when launching ImageGridActivity and matched again in onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE_IMAGE = 14095;
    private String tag = "BaseTakePhotoActivity";
    /**
     * Static, so it is shared by every subclass; it is copied into limit for multi-select.
     */
    protected static int maxCount = 9;
    /**
     * Per-instance limit: checkAndPrepare reads it before overwriting it, so after a single-photo
     * call it stays 1 until the next multi-select sets it back to maxCount.
     */
    protected int limit = 9;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack callback;

    /**
     * Starts false, so takePhoto and pickImages refuse until a subclass sets it, as
     * BaseTakePhotoPermissonActivity does on a grant.
     */
    protected boolean cameraPermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean checkAndPrepare(boolean isSingle) {
        if (!cameraPermissionGranted) {
            showToast("未授权相机权限");
            return false;
        }
        if (limit <= 0) {
            showToast("最多上传" + maxCount + "张图片");
            return false;
        }
        // Example: with maxCount 9, pickImages(false) sets limit to 9, while pickImages(true) and
        // takePhoto set it to 1.
        if (isSingle) {
            limit = 1;
        } else {
            limit = maxCount;
        }
        // initConfig must come before startGallery, because startGallery rebuilds through
        // galleryConfig's builder.
        initConfig();
        startGallery(isSingle);
        return true;
    }

    public void takePhoto() {
        if (!checkAndPrepare(true))
            return;
        // The photo result arrives through the callback's onSuccess, not through onActivityResult.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
    }

    public void pickImages(boolean isSingle) {

        if (!checkAndPrepare(isSingle))
            return;
        //设置选择图片数
        ImagePicker.getInstance().setSelectLimit(limit);
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        // The selection comes back through onActivityResult under REQUEST_CODE_CHOOSE_IMAGE.
        startActivityForResult(intent1, REQUEST_CODE_CHOOSE_IMAGE);
    }

    private void startGallery(boolean isSingle) {
        if (isSingle) {
            galleryConfig.getBuilder().pathList(new ArrayList<String>()).multiSelect(false).build();
        } else {
            // Multi-select is capped at limit, which checkAndPrepare has just set to maxCount.
            galleryConfig.getBuilder().pathList(new ArrayList<String>()).multiSelect(true, limit).build();
        }
    }

    private void initConfig() {
        // A new callback is made for each prepare; only onSuccess does more than log, passing the
        // list straight to onImagesSelected.
        callback = new IHandlerCallBack() {
            @Override
            public void onSuccess(List<String> list) {
                // The List is cast to ArrayList to match the parameter type of onImagesSelected.
                onImagesSelected((ArrayList<String>) list);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                Log.i(tag, "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i(tag, "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i(tag, "onError: 出错");
            }
        };
        Log.e("ddd", "com.smart.android.leaguer");
        // Registers the callback above, a FileProvider authority built from the package name, and
        // the takephotofile directory for captured photos.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
                        com.smart.android.image.ImageLoader.load(context, path, galleryImageView, R.drawable.ic_def_avatar);
                    }
                })
                .iHandlerCallBack(callback)
                .provider(getPackageName() + ".xz_leaguer.fileprovider")
                .pathList(new ArrayList<String>())
                .crop(false)
                .crop(false, 1.0F, 1.0F, 500, 500)
                .isShowCamera(false)
                .filePath(FileUtils.getDirPath("takephotofile"))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 1004 result on this request code with a non-null intent carries ImageItems, while
        // super is still called for every result.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == 1004 && data != null) {
            //图片多选
            ArrayList<ImageItem> imageItems = (ArrayList) data.getSerializableExtra("extra_result_items");
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (ImageItem item : imageItems) {
                stringArrayList.add(item.path);
            }
            onImagesSelected(stringArrayList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so neither the callback nor the shared gallery config
        // holds a reference to this activity.
        if (galleryConfig != null && GalleryPick.getInstance().getGalleryConfig() == galleryConfig) {
            GalleryPick.getInstance().setGalleryConfig(null);
        }
        galleryConfig = null;
        callback = null;
    }

    /**
     * Receives selected file paths from both the GalleryPick callback and the image-grid result.
     */
    public abstract void onImagesSelected(ArrayList<String> stringArrayList);
}
