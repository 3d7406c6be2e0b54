/*
 * Hosts an image grid fragment where the user picks photos, then returns the selection to the
 * caller. initData first checks READ_PHONE_STATE and asks for it with request code 100 if it is
 * missing. loadImageGrid then runs either at once or from onRequestPermissionsResult after the
 * grant. The fragment reports each change of selection to a listener, which updates the count
 * label and stores the list in selectedItems. Tapping the count label wraps that list in a Choose
 * and finishes with RESULT_OK, while the right toolbar text finishes without setting a result.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnImageChooseClickListener;
import com.smart.android.imagepickerlib.ui.ImageGridFragment;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DeviceUtils;
import com.talverio.android.teachcenter.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ImagePickerActivity extends BaseActivity {

    /**
     * Count label that also acts as the confirm button; it is bound in initView and updated by the
     * fragment's selection callback.
     */
    TextView countText;

    /**
     * Latest selection from the grid fragment; null until the first callback, and the same list
     * object the fragment handed over.
     */
    private ArrayList<ImageItem> selectedItems;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_acitivity_image_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() empties the shared list object itself, so every holder of that reference sees it
        // empty.
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
    }

    @Override
    public void initView() {
        super.initView();
        countText = (TextView) findViewById(R.id.tv_count);
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty selection falls through to the toast below instead of returning
                // a result.
                if (ImagePickerActivity.this.selectedItems != null && !ImagePickerActivity.this.selectedItems.isEmpty()) {
                    Intent intent = new Intent();
                    Choose result = new Choose(ImagePickerActivity.this.selectedItems);
                    // Callers read the result under the key "obj"; Choose is Serializable so the
                    // list can travel in the Intent.
                    intent.putExtra("obj", result);
                    ImagePickerActivity.this.setResult(RESULT_OK, intent);
                    ImagePickerActivity.this.finish();
                    return;
                }

                ImagePickerActivity.this.showToast("请选择照片");
            }
        });
        this.setRightText("取消");
        this.setRightTextColor(R.color.white);
        this.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.setTitleText("所有照片");
        this.setTitleColor(R.color.white);
        this.setToolbarBackground(this.getResColor(R.color.translucence));
        this.setNavigationIconRes(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        super.initData();
        // Without the grant this returns early, and the grid is built only from
        // onRequestPermissionsResult; 100 must match the code checked there.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            return;
        }
        this.loadImageGrid();
    }

    private void loadImageGrid() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to DeviceUtils when the telephony ID is empty or not readable. For example,
        // ID "abc" gives the prefix "Android_abc_".
        String tmSerial = null;
        try {
            tmSerial = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            tmSerial = null;
        }
        if (TextUtils.isEmpty(tmSerial)) {
            tmSerial = DeviceUtils.getDeviceId();
        }
        // An optional Filter under "obj_2" supplies the grid's parameters; when it is absent the
        // fragment gets null.
        final Filter filter = (Filter) this.getIntent().getSerializableExtra("obj_2");
        ImageGridFragment fragment = ImageGridFragment.newInstance((filter == null) ? null : filter.params, String.format("Android_%s_", tmSerial));
        fragment.setOnImageChooseClickListener(new OnImageChooseClickListener() {
            @Override
            public void onImagesChosen(ArrayList<ImageItem> items) {
                // A null list shows as zero; three chosen items show "确定(3)".
                ImagePickerActivity.this.countText.setText(String.format(Locale.getDefault(), "确定(%d)", (items == null) ? 0 : items.size()));
                ImagePickerActivity.this.selectedItems = items;
            }

            @Override
            public void onImageExists(ImageItem item) {
                ImagePickerActivity.this.showToast("照片已存在该相册中，不可重复添加");
            }
        });
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // replace with a fixed tag swaps in the new fragment rather than stacking a second one.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment, fragment, "_picker")
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only a granted first result loads the grid; a denial leaves the screen without a
            // fragment.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageGrid();
            }
        }
    }

    /**
     * Result payload for the caller; it holds the selection list as given.
     */
    public static class Choose implements Serializable {

        public ArrayList<ImageItem> items;

        public Choose(ArrayList<ImageItem> items) {
            this.items = items;
        }

    }

    /**
     * Filter read from the launching Intent; its map goes to ImageGridFragment.newInstance
     * unchanged.
     */
    public static class Filter implements Serializable {

        public HashMap<String, Object> params;

        public Filter(HashMap<String, Object> params) {
            this.params = params;
        }
    }
}
