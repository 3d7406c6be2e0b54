// Stand-in for the picker screen of YancyYe GalleryPick (not served): asks the system for one or
// several images (ACTION_GET_CONTENT), copies each into the app's files under the configured path
// and hands the file paths to the config's IHandlerCallBack, then closes.
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's picker is its own grid of device images, with an optional camera cell and
 * preselected items. This stub hands the choice to the system picker instead, and it returns the
 * paths of copies it writes, not the paths of the chosen files.
 */
public class GalleryPickActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config != null && config.isMultiSelect());
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
        IHandlerCallBack callBack = config == null ? null : config.getIHandlerCallBack();
        if (callBack != null) {
            if (resultCode != RESULT_OK || data == null) {
                callBack.onCancel();
            } else {
                try {
                    callBack.onSuccess(copyPicked(data, config));
                } catch (Exception e) {
                    callBack.onError();
                }
            }
            callBack.onFinish();
        }
        finish();
    }

    private List<String> copyPicked(Intent data, GalleryConfig config) throws Exception {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int limit = config.isMultiSelect() ? config.getMaxSize() : 1;
        File dir = new File(getFilesDir(), config.getFilePath() == null ? "gallery" : config.getFilePath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("no folder " + dir);
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= limit) {
                break;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
