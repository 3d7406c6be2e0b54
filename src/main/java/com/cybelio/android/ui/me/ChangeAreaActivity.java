/*
 * Area picker that returns a result. A tap on one of three area rows ends the screen with
 * RESULT_OK and an "id" extra of 0, 1 or 2, which the caller maps to an area name and dialing
 * prefix.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import android.view.View;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;

public class ChangeAreaActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_area;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.change_area);
        // All three rows share this activity as their listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.tvchian).setOnClickListener(this);
        findViewById(R.id.tvtw).setOnClickListener(this);
        findViewById(R.id.tvusa).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    // Returns the index of the chosen area to the caller
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Starts at 0, so a view id outside the three cases also reports the first area.
        int id = 0;
        switch (v.getId()){
            case R.id.tvchian:
                id = 0;
                break;
            case R.id.tvtw:
                id = 1;
                break;
            case R.id.tvusa:
                id = 2;
                break;
        }
        intent.putExtra("id",id);
        // setResult must come before finish, or the caller's onActivityResult will not see the
        // chosen id.
        setResult(RESULT_OK,intent);
        finish();
    }
}
