/*
 * Connects LearnTrainCardFragment to its layout. The constructor finds each view by id, stores it
 * in the fragment's fields, and wires the action button's click to the fragment's start method.
 * unbind reverses this once: it nulls the fields, removes the click listener and drops the target,
 * and a second call throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LearnTrainCardFragment_ViewBinding implements Unbinder {
    private LearnTrainCardFragment target;

    /**
     * Kept only so unbind can remove the click listener from the same view later.
     */
    private View operateView;

    @UiThread
    public LearnTrainCardFragment_ViewBinding(final LearnTrainCardFragment target, View source) {
        this.target = target;

        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
        target.mTrainImage = Utils.findRequiredViewAsType(source, R.id.image_train_image, "field 'mTrainImage'", ImageView.class);
        target.mTrainStatus = Utils.findRequiredViewAsType(source, R.id.image_train_status, "field 'mTrainStatus'", ImageView.class);
        target.mTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'mTrainName'", TextView.class);
        target.mTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_train_date, "field 'mTrainDate'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more'", TextView.class);
        target.flImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImage'", FrameLayout.class);
        // A single lookup serves both the field and the click method. The description names both
        // so that an error for a missing view points at each use.
        View view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mOperate' and method 'start'");
        target.mOperate = Utils.castView(view, R.id.tv_operate, "field 'mOperate'", TextView.class);
        operateView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // current one. A fast double tap therefore calls start only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnTrainCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mTrainImage = null;
        target.mTrainStatus = null;
        target.mTrainName = null;
        target.mTrainDate = null;
        target.more = null;
        target.flImage = null;
        target.mOperate = null;

        // Removing the listener stops the view from keeping a reference to the fragment after
        // unbind.
        operateView.setOnClickListener(null);
        operateView = null;
    }
}
