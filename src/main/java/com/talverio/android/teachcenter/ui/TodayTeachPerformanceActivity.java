/*
 * Same as the life-record variant but with type code 201; Long.parseLong throws
 * NumberFormatException if "classRoomId" is missing or not a number.
 */
package com.talverio.android.teachcenter.ui;

import android.os.Bundle;

import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;

public class TodayTeachPerformanceActivity extends TodayTeachActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long classRoomId = Long.parseLong(this.getIntent().getStringExtra("classRoomId"));
        TeachPrepareActivity.Params params = new TeachPrepareActivity.Params("今日表现记录", classRoomId, 0L, 0L, false, 201);
        this.getIntent().putExtra("obj", params);
        super.onCreate(savedInstanceState);
    }
}
