/*
 * Starts photo capture or image selection for an activity or fragment, after checking the camera
 * grant and the static maxCount limit. prepareCapture sets the static selectedLimit and builds a
 * GalleryConfig that names this object as its IHandlerCallBack. takePhoto then opens GalleryPick,
 * whose results come back through onSuccess. selectImages instead launches ImageGridActivity with
 * request code 1001, and the host must pass its onActivityResult arguments to handleResult. Both
 * paths end by handing a list of file paths to the OnTakeFinishListener, and because maxCount and
 * selectedLimit are static, every instance shares them.
 */
package com.smart.android.leaguer.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.leaguer.R;
import com.smart.android.utils.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public class PicturePicker implements IHandlerCallBack {
    private GalleryConfig galleryConfig;
    private OnTakeFinishListener onTakeFinishListener;
    /**
     * Upper bound for multi-select; being static, a change made for one picker applies to all of
     * them.
     */
    public static int maxCount = 9;
    /**
     * Overwritten by each prepareCapture call and then passed to both the gallery builder and
     * ImagePicker.
     */
    public static int selectedLimit = 9;

    public void setOnTakeFinishListener(OnTakeFinishListener onTakeFinishListener) {
        this.onTakeFinishListener = onTakeFinishListener;
    }

    @Override
    public void onSuccess(List<String> list) {
        // The listener is optional; without one, gallery results are dropped.
        if(onTakeFinishListener!=null){
            onTakeFinishListener.onFinish(list);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

    public interface OnTakeFinishListener{
        void onFinish(List<String> pathList);
    }

    /**
     * Only checks the existing grant and never requests it, so prepareCapture stops unless the
     * permission was obtained beforehand.
     */
    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The limit check reads the current maxCount, so once maxCount is set to 0 every call is
     * refused until it is raised again.
     */
    private boolean prepareCapture(Activity activity,boolean isSingle){
        if(!hasCameraPermission(activity)){
            Toast.makeText(activity,"未授权相机权限",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(maxCount<=0){
            Toast.makeText(activity,"最多上传"+maxCount+"张图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Example: with maxCount 9, isSingle=false gives selectedLimit 9, while isSingle=true
        // gives 1 regardless of maxCount.
        if(isSingle){
            selectedLimit = 1;
        }else {
            selectedLimit = maxCount;
        }
        // initConfig has to run before startGallery, which rebuilds through the builder of the
        // config created here.
        initConfig(activity);
        startGallery(isSingle);
        return true;
    }

    private void startGallery(boolean isSingle){
        if(isSingle){
            // Each start passes a new empty path list to the builder, so no earlier selection is
            // carried into the next session.
            galleryConfig.getBuilder().pathList(new ArrayList<String>()).multiSelect(false).build();
        }else {
            galleryConfig.getBuilder().pathList(new ArrayList<String>()).multiSelect(true, selectedLimit).build();
        }
    }

    private void initConfig(Activity activity){
        Log.e("ddd", "com.smart.android.leaguer");
        // A fresh config is built on every prepare, registering this picker as the callback, a
        // FileProvider authority derived from the package name, and the takephotofile directory
        // for captured files.
        galleryConfig= new GalleryConfig.Builder()
                .imageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
                        // Thumbnails go through the app's own image loader, which is passed the
                        // default avatar drawable.
                        com.smart.android.image.ImageLoader.load(context, path, galleryImageView,R.drawable.ic_def_avatar);
                    }
                })
                .iHandlerCallBack(this)
                .provider(activity.getPackageName() + ".xz_leaguer.fileprovider")
                .pathList(new ArrayList<String>())
                .crop(false)
                .crop(false, 1.0F, 1.0F, 500, 500)
                .isShowCamera(false)
                .filePath(FileUtils.getDirPath("takephotofile"))
                .build();
    }

    public void takePhoto(Activity activity){
        if (!prepareCapture(activity, true))
            return;
        // Installs the config just built by prepareCapture on the GalleryPick singleton before
        // opening it.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(activity);
    }

    public void selectImages(@NonNull Activity activity, @Nullable Fragment fragment,boolean isSingle) {
        if (!prepareCapture(activity, isSingle))
            return;
        //设置选择图片数
        ImagePicker.getInstance().setSelectLimit(selectedLimit);
        // The grid returns its selection through onActivityResult under request code 1001, which
        // is the code handleResult matches.
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // When a fragment is given, the result is delivered to the fragment's onActivityResult
        // instead of the activity's.
        if (fragment == null) {
            activity.startActivityForResult(intent, 1001);
        } else {
            fragment.startActivityForResult(intent, 1001);
        }
    }

    public final void handleResult(int requestCode, int resultCode, Intent data) {
        // A selection is handled only for request code 1001 together with result code 1004 and a
        // non-null intent; every other combination is ignored.
        if (requestCode == 1001 && resultCode == 1004 && data != null) {
            //图片多选
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            List<String> pathList = new ArrayList<>();
            // Each ImageItem is reduced to its path, and the list keeps the order of the
            // selection.
            for (ImageItem item : imageItems){
                pathList.add(item.path);
            }
            if(onTakeFinishListener!=null){
                onTakeFinishListener.onFinish(pathList);
            }
        }
    }
}
