/*
 * Builds the same Params as the sport variant but with type code 100, parsing the three numeric
 * extras with Utility.parseLong.
 */
package com.talverio.android.teachcenter.ui;

import android.os.Bundle;

import com.smart.android.utils.Utility;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;

public class TodayTeachWorkActivity extends TodayTeachActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long classRoomId = Utility.parseLong(this.getIntent().getStringExtra("classRoomId"));
        long subjectId = Utility.parseLong(this.getIntent().getStringExtra("subjectId"));
        long day = Utility.parseLong(this.getIntent().getStringExtra("day"));
        // The "name" extra supplies the title; the Params go into "obj" before super.onCreate,
        // ready for TodayTeachActivity to read back.
        TeachPrepareActivity.Params params = new TeachPrepareActivity.Params(this.getIntent().getStringExtra("name"), classRoomId, subjectId, day, false, 100);
        this.getIntent().putExtra("obj", params);
        super.onCreate(savedInstanceState);
    }
}
