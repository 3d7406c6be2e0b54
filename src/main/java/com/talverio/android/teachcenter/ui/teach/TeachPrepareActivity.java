/*
 * Hosts TeachClassPrepareFragment for one class, subject and day. Its Params come from the "obj"
 * extra, or when that is absent they are built from string extras. The title comes from Params.
 * The right-hand button opens TeachPrepareForClassActivity with the same Params.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.user.bean.Base;

public class TeachPrepareActivity extends BaseActivity {

    private Params params;

    /**
     * Params travels as a Serializable under "obj", the key that initData reads.
     */
    public static void start(Context cxt, Params params) {
        Intent intent = new Intent(cxt, TeachPrepareActivity.class);

        intent.putExtra("obj", params);

        cxt.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setRightText("批量备课");
        setRightVisible(true);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the Params that initData set, so this button relies on initData having
                // run.
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj",params);

                openActivity(TeachPrepareForClassActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        params = (Params) getIntent().getSerializableExtra("obj");
        if (params == null) {
            // This fallback needs classRoomId, subjectId, day and type as numeric strings. A
            // missing or non-numeric value makes the parse throw.
            long classRoomId = Long.parseLong(getIntent().getStringExtra("classRoomId"));
            long subjectId = Long.parseLong(getIntent().getStringExtra("subjectId"));
            long day = Long.parseLong(getIntent().getStringExtra("day"));
            int type = Integer.parseInt(getIntent().getStringExtra("type"));
            // Params built this way always have isPrepare set to true.
            params = new Params(getIntent().getStringExtra("name"),classRoomId,subjectId,day,true,type);
        }

        setTitleText(params.title);

        // replace swaps out any fragment already in the container, so running this again does not
        // stack a second list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, TeachClassPrepareFragment.newInstance(params), "2018-5-4").commit();
    }

    public static class Params extends Base {
        public String title;
        public long classRoomId;
        public long subjectId;
        public long day;
        public boolean isPrepare;
        public int type;

        public Params(String title, long classRoomId, long subjectId, long day, boolean isPrepare, int type) {
            this.title = title;
            this.classRoomId = classRoomId;
            this.subjectId = subjectId;
            this.day = day;
            this.isPrepare = isPrepare;
            this.type = type;
        }

        /**
         * Leaves isPrepare false and type 0, so a student's add button then opens the realia
         * chooser.
         */
        public Params(String title, long classRoomId, long subjectId, long day) {
            this.title = title;
            this.classRoomId = classRoomId;
            this.subjectId = subjectId;
            this.day = day;
        }
    }

}
