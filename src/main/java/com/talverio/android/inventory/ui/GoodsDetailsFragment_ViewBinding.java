/*
 * Binds the 23 views of GoodsDetailsFragment: the constructor looks up each one by id under the
 * source view, casts it and assigns it to the fragment's field, and unbind sets the same fields
 * back to null.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class GoodsDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which marks the bindings as cleared.
   */
  private GoodsDetailsFragment target;

  /**
   * Runs on the UI thread, and every view it looks up must be present in source.
   */
  @UiThread
  public GoodsDetailsFragment_ViewBinding(GoodsDetailsFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws, and the quoted
    // field name goes into the error message.
    target.llgoodscode = Utils.findRequiredViewAsType(source, R.id.llgoodscode, "field 'llgoodscode'", RelativeLayout.class);
    target.tvgoodscode = Utils.findRequiredViewAsType(source, R.id.tvgoodscode, "field 'tvgoodscode'", TextView.class);
    // The id viewPager is bound to the field mViewPager, so the field name and the id do not match
    // here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.llremark = Utils.findRequiredViewAsType(source, R.id.llremark, "field 'llremark'", LinearLayout.class);
    target.llinfo = Utils.findRequiredViewAsType(source, R.id.llinfo, "field 'llinfo'", RelativeLayout.class);
    target.llbarcode = Utils.findRequiredViewAsType(source, R.id.llbarcode, "field 'llbarcode'", RelativeLayout.class);
    target.tvbarcode = Utils.findRequiredViewAsType(source, R.id.tvbarcode, "field 'tvbarcode'", TextView.class);
    // llbindcode and the three text views after it make up the bound-code row that showGoodsKind
    // fills when a goods model is present.
    target.llbindcode = Utils.findRequiredViewAsType(source, R.id.llbindcode, "field 'llbindcode'", RelativeLayout.class);
    target.tvstock = Utils.findRequiredViewAsType(source, R.id.tvstock, "field 'tvstock'", TextView.class);
    target.tvlocationcode = Utils.findRequiredViewAsType(source, R.id.tvlocationcode, "field 'tvlocationcode'", TextView.class);
    target.tvinductor = Utils.findRequiredViewAsType(source, R.id.tvinductor, "field 'tvinductor'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvkind = Utils.findRequiredViewAsType(source, R.id.tvkind, "field 'tvkind'", TextView.class);
    target.tvage_key = Utils.findRequiredViewAsType(source, R.id.tvage_key, "field 'tvage_key'", TextView.class);
    target.tvage = Utils.findRequiredViewAsType(source, R.id.tvage, "field 'tvage'", TextView.class);
    // llgoods is the container that showGoodsKind clears and refills with inflated constitute
    // rows.
    target.llgoods = Utils.findRequiredViewAsType(source, R.id.llgoods, "field 'llgoods'", LinearLayout.class);
    target.tvunit = Utils.findRequiredViewAsType(source, R.id.tvunit, "field 'tvunit'", TextView.class);
    target.tvspec = Utils.findRequiredViewAsType(source, R.id.tvspec, "field 'tvspec'", TextView.class);
    target.tvbrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvbrand'", TextView.class);
    target.tvlosemonth = Utils.findRequiredViewAsType(source, R.id.tvlosemonth, "field 'tvlosemonth'", TextView.class);
    target.tvchannel = Utils.findRequiredViewAsType(source, R.id.tvchannel, "field 'tvchannel'", TextView.class);
    // tvprice shows the combined price-and-time text built in showGoodsKind.
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.tvremak = Utils.findRequiredViewAsType(source, R.id.tvremak, "field 'tvremak'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the fragment holds no views
    // after unbind.
    target.llgoodscode = null;
    target.tvgoodscode = null;
    // mViewPager is cleared along with the rest, so a fragment that still uses its pager after
    // unbind will find the field null.
    target.mViewPager = null;
    target.llremark = null;
    target.llinfo = null;
    target.llbarcode = null;
    target.tvbarcode = null;
    target.llbindcode = null;
    target.tvstock = null;
    target.tvlocationcode = null;
    target.tvinductor = null;
    target.tvname = null;
    target.tvkind = null;
    target.tvage_key = null;
    target.tvage = null;
    // llgoods is cleared like the other views, which drops the fragment's reference to the
    // constitute rows added to it.
    target.llgoods = null;
    target.tvunit = null;
    target.tvspec = null;
    target.tvbrand = null;
    target.tvlosemonth = null;
    target.tvchannel = null;
    target.tvprice = null;
    target.tvremak = null;
  }
}
