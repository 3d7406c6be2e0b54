/*
 * Opens the today's-teaching screen when only a "classRoomId" string extra is given, with a fixed
 * title, zero ids and type code 200.
 */
package com.talverio.android.teachcenter.ui;

import android.os.Bundle;

import com.smart.android.utils.Utility;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;

public class TodayTeachLifeActivity extends TodayTeachActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long classRoomId = Utility.parseLong(this.getIntent().getStringExtra("classRoomId"));
        TeachPrepareActivity.Params params = new TeachPrepareActivity.Params("今日生活记录", classRoomId, 0L, 0L, false, 200);
        // Set before super.onCreate, so the intent already holds these Params when initData reads
        // "obj".
        this.getIntent().putExtra("obj", params);
        super.onCreate(savedInstanceState);
    }
}
