/*
 * Connects WorkPaceFragment's fields and click handler to its inflated layout. The constructor
 * looks up thirteen views into the fragment's fields and attaches click listeners to eight views,
 * each forwarding to target.onclick. unbind reverses this by nulling those fields and detaching
 * the listeners. Each instance can be unbound only once, because a second call throws.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class WorkPaceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WorkPaceFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewMyApproval;

  private View viewMyLaunch;

  private View viewMyCopy;

  private View viewZero;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  @UiThread
  public WorkPaceFragment_ViewBinding(final WorkPaceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.ivzero = Utils.findRequiredViewAsType(source, R.id.ivzero, "field 'ivzero'", ImageView.class);
    target.ivone = Utils.findRequiredViewAsType(source, R.id.ivone, "field 'ivone'", ImageView.class);
    target.ivtwo = Utils.findRequiredViewAsType(source, R.id.ivtwo, "field 'ivtwo'", ImageView.class);
    target.ivthree = Utils.findRequiredViewAsType(source, R.id.ivthree, "field 'ivthree'", ImageView.class);
    target.ivfour = Utils.findRequiredViewAsType(source, R.id.ivfour, "field 'ivfour'", ImageView.class);
    target.llhorn = Utils.findRequiredViewAsType(source, R.id.llhorn, "field 'llhorn'", LinearLayout.class);
    target.llwork = Utils.findRequiredViewAsType(source, R.id.llwork, "field 'llwork'", RelativeLayout.class);
    target.rvWork = Utils.findRequiredViewAsType(source, R.id.rvWork, "field 'rvWork'", LQRRecyclerView.class);
    target.tvmyapproval = Utils.findRequiredViewAsType(source, R.id.tvmyapproval, "field 'tvmyapproval'", TextView.class);
    target.tvmycopy = Utils.findRequiredViewAsType(source, R.id.tvmycopy, "field 'tvmycopy'", TextView.class);
    target.mRecyclerViewReport = Utils.findRequiredViewAsType(source, R.id.recyclerviewReport, "field 'mRecyclerViewReport'", RecyclerView.class);
    target.cb_open = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'cb_open'", CheckBox.class);
    target.llleavetwo = Utils.findRequiredViewAsType(source, R.id.llleavetwo, "field 'llleavetwo'", LinearLayout.class);
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap opens only one screen.
    view = Utils.findRequiredView(source, R.id.llmyapproval, "method 'onclick'");
    viewMyApproval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmylaunch, "method 'onclick'");
    viewMyLaunch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmycopy, "method 'onclick'");
    viewMyCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llzero, "method 'onclick'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llone, "method 'onclick'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltwo, "method 'onclick'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llthree, "method 'onclick'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llfour, "method 'onclick'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkPaceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the check above.
    this.target = null;

    // After this, the fragment must not touch these views.
    target.ivzero = null;
    target.ivone = null;
    target.ivtwo = null;
    target.ivthree = null;
    target.ivfour = null;
    target.llhorn = null;
    target.llwork = null;
    target.rvWork = null;
    target.tvmyapproval = null;
    target.tvmycopy = null;
    target.mRecyclerViewReport = null;
    target.cb_open = null;
    target.llleavetwo = null;

    // Detaching the listeners removes the views' references to target through them.
    viewMyApproval.setOnClickListener(null);
    viewMyApproval = null;
    viewMyLaunch.setOnClickListener(null);
    viewMyLaunch = null;
    viewMyCopy.setOnClickListener(null);
    viewMyCopy = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
  }
}
