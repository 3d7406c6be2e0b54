/*
 * Binds the four views of a test list row (logo, name, status and the "more" label) to the
 * matching fields of the row holder, and clears them again. The constructor looks up each view by
 * id inside the row view. unbind nulls the fields and the stored target, so it works only once: a
 * second call finds the target already null and throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LearnTestListAdapter$TestHoder_ViewBinding implements Unbinder {
    private LearnTestListAdapter.TestHoder target;

    @UiThread
    public LearnTestListAdapter$TestHoder_ViewBinding(LearnTestListAdapter.TestHoder target,
                                                      View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view found is not
        // of the given type, so a layout change shows up when the holder is created.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view_logo, "field 'mImageView'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mName'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_test_status, "field 'mStatus'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnTestListAdapter.TestHoder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mName = null;
        target.mStatus = null;
        target.more = null;
    }
}
