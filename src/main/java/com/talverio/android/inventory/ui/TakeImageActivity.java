/*
 * Lets a subclass obtain a cropped image from the camera or the gallery and receive its file path.
 * showImageSourceDialog offers the choice, which launches the camera or a gallery picker.
 * onActivityResult then sends the chosen image to a crop activity. When the crop comes back it
 * calls onImageReady with the path of the result. Intermediate files live in the external cache
 * directory and are named from millisecond timestamps. Those timestamps, and the camera file, are
 * kept in the instance state so the names can be rebuilt when results arrive after the activity
 * was recreated.
 */
package com.talverio.android.inventory.ui;

import android.app.Activity;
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
import com.talverio.android.inventory.dialog.ActionSheetPopupDialog;

import java.io.File;

public abstract class TakeImageActivity extends BaseActivity {
    /**
     * The four request codes are distinct, so each result in onActivityResult goes to exactly one
     * case: two for the source apps and two for the crop that follows each.
     */
    private static final int REQ_CROPPED_PICK = 0x1000;
    private static final int REQ_CROPPED_IMAGE = 0x1001;
    private static final int REQ_PICK_IMAGE = 0x1002;
    private static final int REQ_TAKE_IMAGE = 0x1003;
    /**
     * Millisecond stamp that names the gallery crop output "phote_<stamp>.jpg"; the
     * REQ_CROPPED_PICK branch rebuilds the same name from it, so it must survive recreation.
     */
    String pickTimestamp = "";
    /**
     * Millisecond stamp that names the camera output "Camera_<stamp>.jpg"; the REQ_TAKE_IMAGE
     * branch rebuilds that name from it instead of reading the returned intent.
     */
    String captureTimestamp = "";
    /**
     * Set only in the REQ_TAKE_IMAGE branch once the photo has bytes; the REQ_CROPPED_IMAGE branch
     * derives its "c"-prefixed name from this file.
     */
    File cameraFile;
    File croppedFile;
    /**
     * Recorded by showImageSourceDialog and left public for subclasses; nothing in this class
     * reads it.
     */
    public String pendingTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Option 0 starts the camera, option 1 the gallery, and any other position reports
     * cancellation through onSourceCancelled.
     */
    public void showImageSourceDialog(final String tag) {
        this.pendingTag = tag;
        ActionSheetPopupDialog mActionSheetPopupDialog = new ActionSheetPopupDialog(getActivity());
        mActionSheetPopupDialog.setClickListener(new ActionSheetPopupDialog.OnQuickOptionClick() {
            @Override
            public void onOptionClick(View v, int position) {
                switch (position) {
                    case 0:
                        takePhotoWithCamera();
                        break;
                    case 1:
                        pickFromGallery();
                        break;
                    default:
                        onSourceCancelled();
                        break;
                }
            }
        });
        mActionSheetPopupDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the stamps and the camera path are saved; croppedFile is not, because every crop
        // branch rebuilds its output name from these values.
        outState.putString("captureTimestamp", captureTimestamp);
        outState.putString("pickTimestamp", pickTimestamp);
        if (cameraFile != null) outState.putString("cameraFile", cameraFile.getPath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys fall back to "", matching the field defaults.
        captureTimestamp = savedInstanceState.getString("captureTimestamp", "");
        pickTimestamp = savedInstanceState.getString("pickTimestamp", "");
        String cameraPath = savedInstanceState.getString("cameraFile");
        if (cameraPath != null) cameraFile = new File(cameraPath);
    }

    private void pickFromGallery() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, null);
        pickImageIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent, REQ_PICK_IMAGE);
    }

    /**
     * Does nothing when there is no activity or no external cache directory, and any exception is
     * swallowed, so in those cases the camera is not launched and no callback runs. The local file
     * here is separate from the cameraFile field, which is set only when the result returns.
     */
    public void takePhotoWithCamera() {
        try {
            if (getActivity()!=null) {
                File cacheDir = getActivity().getExternalCacheDir();
                if (cacheDir!=null) {
                    captureTimestamp="" + System.currentTimeMillis();
                    Intent takeImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File cameraFile = new File(cacheDir,"Camera_" + captureTimestamp + ".jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                getApplicationContext().getPackageName() + ".fileprovider",
                                cameraFile);
                        takeImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    } else {
                        takeImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    }
                    startActivityForResult(takeImageIntent, REQ_TAKE_IMAGE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored and no
        // callback is made.
        if (resultCode == Activity.RESULT_OK) {
            File file;
            switch (requestCode) {
                case REQ_PICK_IMAGE:
                    if (null != data) {
                        // A fresh stamp per pick, so the crop writes to e.g. "phote_<millis>.jpg";
                        // the REQ_CROPPED_PICK case reads the same name back.
                        pickTimestamp = ""+System.currentTimeMillis();
                        file = new File(getExternalCacheDir(), "phote_" + pickTimestamp + ".jpg");
                        startCrop(data.getData(),Uri.fromFile(file),REQ_CROPPED_PICK);
                    }
                    break;
                case REQ_CROPPED_IMAGE:
                    try {
                        // If cameraFile is null, the exception is caught and the result is
                        // dropped; an empty or absent crop file is skipped too.
                        croppedFile = new File(getExternalCacheDir(),"c" + cameraFile.getName());
                        if (croppedFile.exists() && croppedFile.length() > 0){
                            handleImageFile(croppedFile);
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case REQ_TAKE_IMAGE:
                    // The camera was told to write to EXTRA_OUTPUT, so the file is located by the
                    // saved stamp. A length of 0 (also returned for a missing file) means no photo
                    // was written, and the crop is not started.
                    File justTakenPhoto = new File(getExternalCacheDir(),"Camera_" + captureTimestamp + ".jpg");
                    if (justTakenPhoto.length() > 0) {
                        cameraFile = justTakenPhoto;
                        croppedFile = new File(getExternalCacheDir(),"c" + cameraFile.getName());
                        // On N and later the crop input is a MediaStore content URI from
                        // getImageContentUri, while the output stays a plain file URI in the cache
                        // directory.
                        startCrop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                                getImageContentUri(this,cameraFile):Uri.fromFile(cameraFile),
                                Uri.fromFile(croppedFile),REQ_CROPPED_IMAGE);
                    }
                    break;
                case REQ_CROPPED_PICK:
                    try {
                        // Same name the REQ_PICK_IMAGE case gave the crop, thanks to the saved
                        // pickTimestamp.
                        file = new File(getExternalCacheDir(), "phote_" + pickTimestamp + ".jpg");
                        if (file.exists() && file.length() > 0){
                            handleImageFile(file);
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only names ending in a known image extension reach onImageReady; anything else is dropped
     * silently. croppedFile is updated to the delivered file, and its path is logged at debug
     * level.
     */
    private void handleImageFile(File file){
        if (null != file && isImageFileName(file.getName())) {
            croppedFile = file;
            String picturePath = croppedFile.getPath();
            Logger.debug("本地剪裁后的图片名称="+picturePath);
            onImageReady(picturePath);
        }
    }

    /**
     * Receives the absolute-or-cache path of the cropped JPEG; called at most once per completed
     * crop.
     */
    public abstract void onImageReady(String path);

    public abstract void onSourceCancelled();

    /**
     * Default crop width; subclasses override it, and startCrop doubles it.
     */
    public int getCropWidth() {
        return 640;
    }

    /**
     * Aspect and output size are both twice the crop size, so the defaults give a 1280 by 1280
     * square. If no activity handles the crop action, nothing is launched and the flow ends
     * without any callback.
     */
    private void startCrop(Uri inputcImgUri,Uri outPutImgUri,int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputcImgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", getCropWidth() * 2);
        intent.putExtra("aspectY", getCropHeight() * 2);
        intent.putExtra("outputX", getCropWidth() * 2);
        intent.putExtra("outputY", getCropHeight() * 2);
        intent.putExtra("scale", true);
        intent.putExtra("output", outPutImgUri);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    public int getCropHeight() {
        return 640;
    }

    private static boolean isImageFileName(String filePath){
        // Case-insensitive suffix test: "cCamera_123.JPG" becomes "ccamera_123.jpg" and matches
        // ".jpg".
        String lowercaseFilePath = filePath.toLowerCase();
        String[] imageEndings = new String[]{".jpeg",".jpg",".gif",".bmp",".png"};
        for (String imageEnding : imageEndings) {
            if (lowercaseFilePath.endsWith(imageEnding)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the MediaStore content URI of an image file, inserting the file into MediaStore
     * if it is not indexed yet.
     *
     * @param imageFile
     * @return the content URI, or null if the file does not exist
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // The file is matched by its absolute path against the DATA column, and the first row's id
        // is used. The cursor is closed on both branches before returning.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                // Only the path is supplied, so the new MediaStore row carries no other metadata.
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
