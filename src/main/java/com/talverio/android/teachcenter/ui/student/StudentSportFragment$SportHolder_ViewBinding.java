/*
 * Connects a SportHolder to its row. The name text, the nested RecyclerView and the delete icon
 * are looked up by id into the holder's fields. Clicks on the icon go through a debouncing
 * listener to the holder's delete method. unbind clears the fields and detaches that listener, and
 * it throws if it is called a second time.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentSportFragment$SportHolder_ViewBinding implements Unbinder {
  private StudentSportFragment.SportHolder target;

  private View view2131493001;

  @UiThread
  public StudentSportFragment$SportHolder_ViewBinding(final StudentSportFragment.SportHolder target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The same view serves as both the sportDelete field and the click source for delete, so it is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'sportDelete' and method 'delete'");
    target.sportDelete = Utils.castView(view, R.id.image_delete, "field 'sportDelete'", ImageView.class);
    // The view is kept so unbind can still remove its listener after the holder's fields are
    // nulled.
    view2131493001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked icon is passed on because it carries the bound Sport as its tag.
        target.delete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSportFragment.SportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mRecyclerView = null;
    target.sportDelete = null;

    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
