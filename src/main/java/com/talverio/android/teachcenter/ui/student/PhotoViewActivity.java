package com.talverio.android.teachcenter.ui.student;

import android.content.Context;
import android.content.Intent;

import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.utils.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer of the teaching centre: the shared gallery screen over a group of photos, each
 * page titled with the group's description or else the photo's date.
 */
public class PhotoViewActivity extends PhotoGallerySimpleActivity {

    public static class Photo {
        public List<com.talverio.android.teachcenter.bean.Photo> items;
        public int position;
        public String description;
    }

    public static void start(Context context, Photo photo) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (photo.items != null) {
            for (com.talverio.android.teachcenter.bean.Photo item : photo.items) {
                urls.add(item.getUrl());
                titles.add(photo.description != null ? photo.description
                        : new DateTime(item.getCreateTime()).format("yyyy-MM-dd HH:mm"));
            }
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("listData", urls);
        intent.putExtra("listData_2", titles);
        intent.putExtra("id", photo.position);
        context.startActivity(intent);
    }
}
