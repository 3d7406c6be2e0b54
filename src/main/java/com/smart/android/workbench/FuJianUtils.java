/*
 * Opens an attachment in a viewer chosen from the file type that ExplorUtils derives from its URL.
 * Document files open in FileLookTXActivity, images open in a one-item photo gallery, and OTHER
 * types open as a web page. An attachment with an empty URL is ignored. getFileTypeId only
 * forwards to ExplorUtils.
 */
package com.smart.android.workbench;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.ui.web.WebActivity;

import java.util.ArrayList;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

public class FuJianUtils {

    public static int getFileTypeId(String url) {
        return ExplorUtils.getFileTypeId(url);
    }

    public static void openAttachment(Context context, FuJianModel model) {
        if (TextUtils.isEmpty(model.getUrl())) {
            return;
        }
        FileType fileType = ExplorUtils.getFileType(model.getUrl());
        // A FileType that matches none of these three branches opens nothing.
        if (fileType == FileType.FILE) {
            new BaseFileActivity.Factory(context, FileLookTXActivity.class)
                    .setBackGroundColor(R.color.colorPrimary)
                    .setFFile(new BaseFileActivity.FFile(model.getTitle(), model.getUrl()))
                    .start();

        } else if (fileType == FileType.IMAGE) {
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add(model.getUrl());
            ArrayList<String> tt = new ArrayList<>();
            tt.add(model.getTitle());
            Intent intent = new Intent(context, PhotoGallerySimpleActivity.class);
            // The gallery starts at index 0 and gets two parallel one-item lists, the URL under
            // listData and the title under listData_2.
            intent.putExtra("id", 0);
            intent.putExtra("listData", imgList);
            intent.putExtra("listData_2", tt);
            context.startActivity(intent);

        } else if (fileType == FileType.OTHER) {
            WebActivity.start(context, model.getTitle(), model.getUrl(), "");
        }
    }

}
