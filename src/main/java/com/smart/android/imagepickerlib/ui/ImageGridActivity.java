/*
 * Shows the image grid once storage permission is held and hands the chosen images back to the
 * caller. onCreate wires the back and OK buttons, then either loads ImageGridFragment at once or
 * asks for WRITE_EXTERNAL_STORAGE and loads it from onRequestPermissionsResult on a grant. The
 * fragment reports each choice through onImagesChosen: in single mode that returns the image at
 * once, and in multi mode it only refreshes the OK button. The OK button reads the selection from
 * the shared ImagePicker, and returnImages alone sets the result and finishes.
 */
package com.smart.android.imagepickerlib.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnImageChooseClickListener;

import java.util.ArrayList;

/**
 * The device's images in a grid (ImageGridFragment). Single mode returns the image tapped; multi
 * mode ticks up to ImagePicker's select limit and returns them on 完成. The result code is 1004 and
 * the images (ArrayList of ImageItem) are under "extra_result_items".
 */
public class ImageGridActivity extends AppCompatActivity implements OnImageChooseClickListener {

    private ImagePicker imagePicker;
    private Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // The singleton holds the mode, the select limit and the current selection, all read by
        // this screen.
        imagePicker = ImagePicker.getInstance();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the picker's own selection, not the last list passed to onImagesChosen.
                returnImages(imagePicker.getSelectedImages());
            }
        });
        if (imagePicker.isMultiMode()) {
            // An empty list sets the first label with a count of 0 and disables the button, since
            // 0 > 0 is false.
            onImagesChosen(new ArrayList<ImageItem>());
        } else {
            btnOk.setVisibility(View.GONE);
        }

        // Request code 100 must match the check in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            // Without the permission the grid loads only from onRequestPermissionsResult; if the
            // user refuses, the screen stays without a grid.
            return;
        }
        loadImageGrid();
    }

    private void loadImageGrid() {
        ImageGridFragment fragment = ImageGridFragment.newInstance(null, null);
        fragment.setOnImageChooseClickListener(this);
        // Uses replace rather than add, so after the activity is recreated the restored fragment
        // in the container is swapped out, not stacked under the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment, "_grid")
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults means the request was interrupted, and it is treated like a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageGrid();
            }
        }
    }

    @Override
    public void onImagesChosen(ArrayList<ImageItem> items) {
        // In single mode the first choice ends the screen.
        if (!imagePicker.isMultiMode()) {
            returnImages(items);
            return;
        }
        btnOk.setText(getString(R.string.ip_select_complete, items.size(), imagePicker.getSelectLimit()));
        btnOk.setEnabled(items.size() > 0);
    }

    @Override
    public void onImageExists(ImageItem item) {
    }

    private void returnImages(ArrayList<ImageItem> items) {
        // An empty list sets no result and keeps the screen open.
        if (items.isEmpty()) return;
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", new ArrayList<>(items));
        // A caller that checks for RESULT_OK (-1) would not match this code.
        setResult(1004, intent);
        finish();
    }
}
