/*
 * Base list fragment that keeps the classroom id. createArguments stores it under "id" and
 * initView reads it back, so subclasses need a bundle built by createArguments.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.os.Bundle;
import android.view.View;

import com.smart.android.ui.tools.BaseListFragment;

public abstract class TeachClazzBaseFragment extends BaseListFragment {

    protected long classRoomId;

    public static Bundle createArguments(long classId) {
        Bundle args = new Bundle();
        args.putLong("id", classId);
        return args;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        classRoomId = getArguments().getLong("id");
    }
}
