/*
 * Connects one sport row to its SportHolder. The constructor looks up the row's name text and
 * delete icon, stores them in the holder, and sends delete-icon clicks to holder.delete. unbind
 * reverses all of this and can run only once.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachPrepareForClassActivity$SportHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null in unbind, which is how a second unbind call is detected.
   */
  private TeachPrepareForClassActivity.SportHolder target;

  /**
   * Kept apart from target.delete so unbind can still detach the click listener after that field
   * is nulled.
   */
  private View deleteView;

  @UiThread
  public TeachPrepareForClassActivity$SportHolder_ViewBinding(
      final TeachPrepareForClassActivity.SportHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    View view;
    // A single lookup serves both the delete field and the click binding. If the id is missing,
    // the failure names both.
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'delete' and method 'delete'");
    target.delete = Utils.castView(view, R.id.image_delete, "field 'delete'", ImageView.class);
    deleteView = view;
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap removes
    // one sport rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPrepareForClassActivity.SportHolder target = this.target;
    // A second unbind fails here, before it can reach the already-cleared deleteView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.delete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
