/*
 * Builds Params from the "classRoomId", "subjectId", "day" and "name" string extras with type code
 * 101; Long.parseLong throws if any of the three numbers is missing or malformed.
 */
package com.talverio.android.teachcenter.ui;

import android.os.Bundle;

import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;

public class TodayTeachSportActivity extends TodayTeachActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long classRoomId = Long.parseLong(this.getIntent().getStringExtra("classRoomId"));
        long subjectId = Long.parseLong(this.getIntent().getStringExtra("subjectId"));
        long day = Long.parseLong(this.getIntent().getStringExtra("day"));
        // The "name" extra becomes the screen title.
        TeachPrepareActivity.Params params = new TeachPrepareActivity.Params(this.getIntent().getStringExtra("name"), classRoomId, subjectId, day, false, 101);
        this.getIntent().putExtra("obj", params);
        super.onCreate(savedInstanceState);
    }
}
