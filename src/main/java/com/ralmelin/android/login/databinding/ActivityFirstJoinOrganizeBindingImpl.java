/*
 * Concrete binding for the organize-joining layout. The public constructor scans the inflated tree
 * once into a four-slot array, the private one casts the slots and hands them to the base class,
 * and executeBindings copies mOrganizeText into the text view when dirty bits are set. mDirtyFlags
 * is the state shared by these methods: invalidateAll sets it and schedules a rebind, and
 * executeBindings reads and clears it under the same lock.
 */
package com.ralmelin.android.login.databinding;

import android.view.View;

import com.ralmelin.android.login.R;

public class ActivityFirstJoinOrganizeBindingImpl extends ActivityFirstJoinOrganizeBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is the root layout and slot 1 the text view; these ids put etCode in slot 2 and btnJoin
   * in slot 3, matching the count of 4 passed to mapBindings.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.etCode, 2);
    sViewsWithIds.put(R.id.btnJoin, 3);
  }
  private final android.widget.LinearLayout mboundView0;

  public ActivityFirstJoinOrganizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityFirstJoinOrganizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.organizeTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, which falls inside the 0x3 mask tested by executeBindings, so a full
        // invalidation always pushes the current text.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base class is given 0 local fields, so there are no observed fields to report changes
    // for.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared together under the lock so a change that arrives during the
    // update marks a new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.text.SpannableString organizeText = mOrganizeText;

    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.organizeTextView, organizeText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
