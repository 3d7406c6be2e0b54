/*
 * Assigns ChapterViewHolder's three view fields by id and sends clicks on the tip icon to its tip
 * method. Unbind clears the fields and removes that listener, and it may run only once.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class ChapterViewHolder_ViewBinding implements Unbinder {
  private ChapterViewHolder target;

  private View tipView;

  @UiThread
  public ChapterViewHolder_ViewBinding(final ChapterViewHolder target, View source) {
    this.target = target;

    target.chapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'chapterName'", TextView.class);
    View view;
    // The tip view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.image_tip, "field 'imageTip' and method 'tip'");
    target.imageTip = Utils.castView(view, R.id.image_tip, "field 'imageTip'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    tipView = view;
    // The debouncing listener ignores a click that follows another too closely, so a fast double
    // tap calls tip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tip(v);
      }
    });
    target.imageUpDown = Utils.findRequiredViewAsType(source, R.id.image_up, "field 'imageUpDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterName = null;
    target.imageTip = null;
    target.imageUpDown = null;

    // Removing the listener drops its reference to the target holder.
    tipView.setOnClickListener(null);
    tipView = null;
  }
}
