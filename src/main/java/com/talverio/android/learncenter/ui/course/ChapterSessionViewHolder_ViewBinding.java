/*
 * Assigns ChapterSessionViewHolder's two view fields from views found by id in a source view, and
 * nulls them again on unbind.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class ChapterSessionViewHolder_ViewBinding implements Unbinder {
  private ChapterSessionViewHolder target;

  @UiThread
  public ChapterSessionViewHolder_ViewBinding(ChapterSessionViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is missing or the
    // view is not of the given type.
    target.sessionName = Utils.findRequiredViewAsType(source, R.id.tv_session_name, "field 'sessionName'", TextView.class);
    target.mUpDown = Utils.findRequiredViewAsType(source, R.id.image_up_down, "field 'mUpDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterSessionViewHolder target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionName = null;
    target.mUpDown = null;
  }
}
