/*
 * Tells the data binding framework which binding class to create for a layout. Only
 * activity_user_nick_name is mapped here, and collectDependencies lists three other mappers for
 * layouts outside this module.
 */
package com.cybelio.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.android.databinding.ActivityUserNickNameBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYUSERNICKNAME = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrirex.student.R.layout.activity_user_nick_name, LAYOUT_ACTIVITYUSERNICKNAME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unknown ids, so any layout not registered above falls
    // through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUSERNICKNAME: {
          // The tag must match exactly; any other tag on this known layout throws instead of
          // returning null.
          if ("layout/activity_user_nick_name_0".equals(tag)) {
            return new ActivityUserNickNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_nick_name is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * After the same checks as the single-view variant, this one returns null in every case,
   * including known layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if (view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.talverio.android.learncenter.DataBinderMapperImpl());
    result.add(new com.ralmelin.android.login.DataBinderMapperImpl());
    return result;
  }
}
