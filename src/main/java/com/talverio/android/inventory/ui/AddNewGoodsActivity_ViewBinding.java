/*
 * Connects AddNewGoodsActivity to its layout: the constructor looks up each required view in
 * source, stores it in the matching activity field and attaches click listeners that all forward
 * to the activity's onclick method. unbind reverses this and may be called only once after the
 * constructor; a second call throws. The seven View fields exist only so unbind can detach the
 * listeners it attached.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

/**
 * Ownership: the binding holds the activity until unbind, and the activity holds every looked-up
 * view until unbind nulls those fields.
 */
public class AddNewGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private AddNewGoodsActivity target;

  private View tvtype1View;

  private View tvtype2View;

  private View tvtype3View;

  private View llageView;

  /**
   * ivsao, btnaddgoods and btndo have no activity field, so references like this one are the only
   * way unbind can reach those views to remove their listeners.
   */
  private View ivsaoView;

  private View btnaddgoodsView;

  private View btndoView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source or the
   * view has the wrong class, the library raises an error carrying the quoted description, so the
   * layout must contain all these ids.
   */
  @UiThread
  public AddNewGoodsActivity_ViewBinding(AddNewGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.edtbarcode = Utils.findRequiredViewAsType(source, R.id.edtbarcode, "field 'edtbarcode'", EditText.class);
    target.edtname = Utils.findRequiredViewAsType(source, R.id.edtname, "field 'edtname'", EditText.class);
    // Views that are both fields and click targets are found once as a plain View and then cast,
    // so the same instance gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvtype1, "field 'tvtype1' and method 'onclick'");
    target.tvtype1 = Utils.castView(view, R.id.tvtype1, "field 'tvtype1'", TextView.class);
    tvtype1View = view;
    // The listener debounces repeated taps before calling doClick, which passes the tapped view so
    // onclick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.lltype_son = Utils.findRequiredViewAsType(source, R.id.lltype_son, "field 'lltype_son'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvtype2, "field 'tvtype2' and method 'onclick'");
    target.tvtype2 = Utils.castView(view, R.id.tvtype2, "field 'tvtype2'", TextView.class);
    tvtype2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvtype3, "field 'tvtype3' and method 'onclick'");
    target.tvtype3 = Utils.castView(view, R.id.tvtype3, "field 'tvtype3'", TextView.class);
    tvtype3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llage, "field 'llage' and method 'onclick'");
    target.llage = Utils.castView(view, R.id.llage, "field 'llage'", LinearLayout.class);
    llageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvage = Utils.findRequiredViewAsType(source, R.id.tvage, "field 'tvage'", TextView.class);
    // goodlistview must be an LQRRecyclerView, while piclistview below is a plain RecyclerView;
    // changing either view's class in the layout must match these types or the cast check fails.
    target.goodlistview = Utils.findRequiredViewAsType(source, R.id.goodlistview, "field 'goodlistview'", LQRRecyclerView.class);
    target.edtunit = Utils.findRequiredViewAsType(source, R.id.edtunit, "field 'edtunit'", EditText.class);
    target.edtmodel = Utils.findRequiredViewAsType(source, R.id.edtmodel, "field 'edtmodel'", EditText.class);
    target.rb_brand_is = Utils.findRequiredViewAsType(source, R.id.rb_brand_is, "field 'rb_brand_is'", RadioButton.class);
    target.lledtbrand = Utils.findRequiredViewAsType(source, R.id.lledtbrand, "field 'lledtbrand'", LinearLayout.class);
    target.edtbrand = Utils.findRequiredViewAsType(source, R.id.edtbrand, "field 'edtbrand'", EditText.class);
    target.rb_date_is = Utils.findRequiredViewAsType(source, R.id.rb_date_is, "field 'rb_date_is'", RadioButton.class);
    target.lledtdate = Utils.findRequiredViewAsType(source, R.id.lledtdate, "field 'lledtdate'", LinearLayout.class);
    target.edtdate = Utils.findRequiredViewAsType(source, R.id.edtdate, "field 'edtdate'", EditText.class);
    target.rb_channel_is = Utils.findRequiredViewAsType(source, R.id.rb_channel_is, "field 'rb_channel_is'", RadioButton.class);
    target.lledtchannel = Utils.findRequiredViewAsType(source, R.id.lledtchannel, "field 'lledtchannel'", LinearLayout.class);
    target.edtchannel = Utils.findRequiredViewAsType(source, R.id.edtchannel, "field 'edtchannel'", EditText.class);
    target.edtprice = Utils.findRequiredViewAsType(source, R.id.edtprice, "field 'edtprice'", EditText.class);
    target.piclistview = Utils.findRequiredViewAsType(source, R.id.piclistview, "field 'piclistview'", RecyclerView.class);
    target.edtcontent = Utils.findRequiredViewAsType(source, R.id.edtcontent, "field 'edtcontent'", EditText.class);
    target.rg_brand = Utils.findRequiredViewAsType(source, R.id.rg_brand, "field 'rg_brand'", RadioGroup.class);
    target.rg_date = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'rg_date'", RadioGroup.class);
    target.rg_channel = Utils.findRequiredViewAsType(source, R.id.rg_channel, "field 'rg_channel'", RadioGroup.class);
    // Click-only view: the activity has no field for it, so only the local reference and the
    // listener are kept.
    view = Utils.findRequiredView(source, R.id.ivsao, "method 'onclick'");
    ivsaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnaddgoods, "method 'onclick'");
    btnaddgoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btndo, "method 'onclick'");
    btndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind has to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddNewGoodsActivity target = this.target;
    // A second call fails fast here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields so the binding drops the activity; the rest of the method
    // works through the local copy.
    this.target = null;

    // Nulls every view field set in the constructor, so after teardown the activity no longer
    // references its views and reading them gives null.
    target.edtbarcode = null;
    target.edtname = null;
    target.tvtype1 = null;
    target.lltype_son = null;
    target.tvtype2 = null;
    target.tvtype3 = null;
    target.llage = null;
    target.tvage = null;
    target.goodlistview = null;
    target.edtunit = null;
    target.edtmodel = null;
    target.rb_brand_is = null;
    target.lledtbrand = null;
    target.edtbrand = null;
    target.rb_date_is = null;
    target.lledtdate = null;
    target.edtdate = null;
    target.rb_channel_is = null;
    target.lledtchannel = null;
    target.edtchannel = null;
    target.edtprice = null;
    target.piclistview = null;
    target.edtcontent = null;
    target.rg_brand = null;
    target.rg_date = null;
    target.rg_channel = null;

    // Listeners are removed through the saved views, not the activity fields, because three of
    // these views have no activity field and the others were just nulled.
    tvtype1View.setOnClickListener(null);
    tvtype1View = null;
    tvtype2View.setOnClickListener(null);
    tvtype2View = null;
    tvtype3View.setOnClickListener(null);
    tvtype3View = null;
    llageView.setOnClickListener(null);
    llageView = null;
    ivsaoView.setOnClickListener(null);
    ivsaoView = null;
    btnaddgoodsView.setOnClickListener(null);
    btnaddgoodsView = null;
    btndoView.setOnClickListener(null);
    btndoView = null;
  }
}
