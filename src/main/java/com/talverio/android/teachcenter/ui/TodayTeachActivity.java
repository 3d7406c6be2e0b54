/*
 * Hosts one TeachClassTeachFragment, titled and set up from a TeachPrepareActivity.Params read
 * from the "obj" extra. start() puts Params there directly, while the subclasses build them from
 * string extras before creation.
 */
package com.talverio.android.teachcenter.ui;

import android.content.Context;
import android.content.Intent;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;

public class TodayTeachActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }

    public static void start(Context context, TeachPrepareActivity.Params params) {
        Intent intent = new Intent(context, TodayTeachActivity.class);
        intent.putExtra("obj", params);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Needs the "obj" extra to hold Params; title goes to the bar, while classRoomId,
        // subjectId and type go to the fragment that replace() puts in the container.
        TeachPrepareActivity.Params params = (TeachPrepareActivity.Params) this.getIntent().getSerializableExtra("obj");
        this.setTitleText(params.title);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, TeachClassTeachFragment.newInstance(params.classRoomId, params.subjectId, params.type), "").commit();
    }
}
