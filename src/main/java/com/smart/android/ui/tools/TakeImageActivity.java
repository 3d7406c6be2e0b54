/*
 * Gets one image from the camera or the gallery, crops it with the system crop intent, and hands
 * the cropped file's path to onImageReady. showImageSourceDialogWithCallback starts takePhoto or
 * pickImage. onActivityResult then receives the capture or pick result and starts cropImage under
 * a second request code. When the crop returns, onImageFile receives the written file. The
 * timestamps and cameraFile are shared between these steps because the file names are rebuilt from
 * them later, and they go through the saved instance state so that a recreated activity can still
 * find its files.
 */
package com.smart.android.ui.tools;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.smart.android.dialog.ActionSheetDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;
import com.ralmelin.android.ui.R;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TakeImageActivity extends BaseActivity {

    private final static int PICK_IMAGE_REQUEST_CODE = 0x1002;
    private final static int CAMREA_IMAGE_REQUEST_CODE = 0x1003;
    private final static int CAMREA_CROP_IMAGE_REQUEST_CODE = 4097;
    private final static int PHOTO_RUQUEST_CODE = 4096;

    private static final int REQUEST_CAMERA_PERMISSION = 600;


    /**
     * Millisecond stamps that name the gallery crop target and the camera capture. The results
     * come back in a later callback, and these stamps let that callback rebuild the same names.
     */
    String photoTime = "";
    String cameraTime = "";
    File cameraFile;
    File cropFile;


    /**
     * Doubled in cropImage, so the default 640 asks the crop activity for a 1280 by 1280 output.
     */
    public int getCropWidth(){
        return 640;
    }
    public int getCropHeight(){
        return 640;
    }

    public abstract void onPickCancelled();

    public abstract void onImageReady(String path);

    private void onImageFile(File imageFile) {

        // Files without a listed image extension are dropped silently, with no call to
        // onPickCancelled. Both crop targets end in .jpg, so they pass.
        if (imageFile == null || !TakeImageActivity.isImageFile(imageFile.getName())) {
            return;
        }

        cropFile = imageFile;
        String path = imageFile.getPath();
        Logger.d("本地剪裁后的图片名称=" + path);

        onImageReady(path);

    }

    private static boolean isImageFile(String fileName) {

        String lower = fileName.toLowerCase();

        // The name is lowercased first, so PHOTO.JPG also matches.
        return lower.endsWith(".jpeg") || lower.endsWith(".jpg") || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".png");
    }

    protected final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The picked item's URI comes back in the result data and is cropped as the source.
        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    protected final void takePhoto() {


        // Any exception in this block is reported through onPickCancelled, since no capture starts.
        try {
            Context context = getActivity();

            final Context appContext = getActivity().getApplicationContext();


            File cameraFolder = context.getExternalCacheDir();

            // With no external cache directory, no capture starts and no callback is made either.
            if (cameraFolder == null) {
                return;
            }

            cameraTime = System.currentTimeMillis() + "";

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = new File(cameraFolder, "Camera_" + cameraTime + ".jpg");

            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMREA_IMAGE_REQUEST_CODE);

        } catch (Exception e) {
            onPickCancelled();
        }
    }

    public final void showImageSourceDialog(final String name) {
        showImageSourceDialogWithCallback(name, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled or failed results are ignored here, so onPickCancelled is not called when the
        // user backs out of the camera, gallery or cropper.
        if (resultCode == RESULT_OK) {
            File file;
            switch (requestCode) {
                case PICK_IMAGE_REQUEST_CODE:
                    if (data != null) {
                        photoTime = System.currentTimeMillis() + "";
                        // The crop writes to phote_<time>.jpg in the external cache. The same name
                        // is rebuilt from photoTime when the crop result arrives.
                        file = new File(getExternalCacheDir(), "phote_" + photoTime + ".jpg");
                        Uri uri = Uri.fromFile(file);
                        cropImage(data.getData(), uri, PHOTO_RUQUEST_CODE);
                    }
                    break;
                case CAMREA_IMAGE_REQUEST_CODE:
                    file = new File(getExternalCacheDir(), "Camera_" + cameraTime + ".jpg");
                    // A zero length means the camera wrote nothing, and then no crop starts.
                    if (file.length() > 0) {
                        cameraFile = file;
                        // The crop target is the capture's name with a leading c, so
                        // Camera_<time>.jpg is cropped into cCamera_<time>.jpg.
                        cropFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                        Uri sourceUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            // On API 24 and above the crop source is a media store content URI,
                            // found or created by getImageUri, rather than a file URI.
                            sourceUri = getImageUri(this, cameraFile);
                        } else {
                            sourceUri = Uri.fromFile(cameraFile);
                        }
                        Uri destinationUri = Uri.fromFile(cropFile);
                        cropImage(sourceUri, destinationUri, CAMREA_CROP_IMAGE_REQUEST_CODE);
                    }
                    break;
                case PHOTO_RUQUEST_CODE:
                    try {
                        File photoFile = new File(getExternalCacheDir(), "phote_" + photoTime + ".jpg");
                        if (photoFile.exists() && photoFile.length() > 0) {
                            onImageFile(photoFile);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case CAMREA_CROP_IMAGE_REQUEST_CODE:
                    try {

                        // Rebuilt from cameraFile, which onCreate restores after recreation. If
                        // cameraFile is null the exception is swallowed and no image is delivered.
                        cropFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                        if (cropFile.exists() && cropFile.length() > 0) {
                            onImageFile(cropFile);
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restores the stamps and the capture file so that results arriving after the activity was
        // recreated can still rebuild their file names.
        if (savedInstanceState != null) {
            photoTime = savedInstanceState.getString("photoTime", "");
            cameraTime = savedInstanceState.getString("cameraTime", "");
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoTime", photoTime);
        outState.putString("cameraTime", cameraTime);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA_PERMISSION == requestCode) {

            // When the grant arrives, the source dialog is shown, with a name built from the
            // current time.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                showImageSourceDialog(String.format(Locale.getDefault(), "image_%d", System.currentTimeMillis()));

            } else {

                getActivity();
                // A false rationale after a denial is handled by sending the user to the app's
                // settings screen. Otherwise the reason is explained and CAMERA is requested again
                // with the same request code, which leads back into this method.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.ask_permission);
                    builder.setMessage(getString(R.string.ui_permission_camera_detail_tips, getPackageManager().getApplicationLabel(getApplicationInfo()).toString()));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getApplicationInfo().packageName));
                                startActivity(intent);
                            } catch (Exception ec) {
                                // Falls back to the list of all applications if the app's own
                                // details screen can't be opened.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                                startActivity(intent);
                            }

                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.ask_permission);
                    builder.setMessage(R.string.ui_permission_camera_tips);
                    builder.setNegativeButton(R.string.button_deny, null);
                    builder.setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    public static Uri getImageUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up a media store row whose DATA path equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }

        }
    }


    public final void showImageSourceDialogWithCallback(final String name, final Function1<Integer, Unit> callback) {


        final ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);

        builder.setItems(new String[]{getString(R.string.ui_take_photo), getString(R.string.ui_gallery)});
        builder.setItemClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (callback != null) {
                    // The callback gets the chosen index (0 is camera, 1 is gallery) before the
                    // capture or pick starts.
                    callback.invoke(which);
                }

                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        pickImage();
                        break;
                    default:
                        break;
                }
            }
        });


        builder.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Cancelling reports onPickCancelled first, then passes the cancel listener's
                // index to the callback.
                onPickCancelled();

                if (callback != null) {
                    callback.invoke(which);
                }
            }
        });
        ActionSheetDialog dialog = builder.create();
        dialog.show();

    }

    private void cropImage(Uri sourceUri, Uri destinationUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", getCropWidth() * 2);
        intent.putExtra("aspectY", getCropHeight() * 2);
        intent.putExtra("outputX", getCropWidth() * 2);
        intent.putExtra("outputY", getCropHeight() * 2);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        // With return-data off, the cropper writes to EXTRA_OUTPUT instead of returning a bitmap,
        // which is why onActivityResult reads the file from disk.
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // If no installed activity handles this crop action, nothing starts and no result or
        // callback follows.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

}
