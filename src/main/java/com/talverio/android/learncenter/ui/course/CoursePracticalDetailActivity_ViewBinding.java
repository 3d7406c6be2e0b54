/*
 * Binds the activity's annotated view fields to views found in the source view, and routes clicks
 * on the re-upload row to reupload(). unbind() nulls those fields and the click listener, and it
 * may run only once.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.AudioLayout;
import com.ralmelin.android.learncenter.common.widget.CoverPlayer;

public class CoursePracticalDetailActivity_ViewBinding implements Unbinder {
    private CoursePracticalDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View reuploadView;

    @UiThread
    public CoursePracticalDetailActivity_ViewBinding(final CoursePracticalDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field, if the view is missing or of the wrong type.
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mPlayer'", CoverPlayer.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTextView'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'mStatus'", ImageView.class);
        // A single lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.rl_reupload, "field 'mRlReupload' and method 'reupload'");
        target.mRlReupload = Utils.castView(view, R.id.rl_reupload, "field 'mRlReupload'", RelativeLayout.class);
        reuploadView = view;
        // The debouncing listener drops rapid repeat clicks before they reach reupload().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reupload();
            }
        });
        target.feedback = Utils.findRequiredView(source, R.id.ll_feedback, "field 'feedback'");
        target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.player_audio, "field 'mAudioLayout'", AudioLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePracticalDetailActivity target = this.target;
        // Because target is nulled below, a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
        target.mRecyclerView = null;
        target.mTextView = null;
        target.mStatus = null;
        target.mRlReupload = null;
        target.feedback = null;
        target.mAudioLayout = null;

        reuploadView.setOnClickListener(null);
        reuploadView = null;
    }
}
