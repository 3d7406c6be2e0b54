/*
 * Maps a layout resource id to the data-binding class that wraps a view inflated from it. The
 * static table turns the resource id into a small local index, getDataBinder checks the root
 * view's tag against the expected tag string before building the binding, and collectDependencies
 * adds the base-adapters mapper as a further mapper.
 */
package com.ralmelin.android.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralmelin.android.login.databinding.ActivityFirstJoinOrganizeBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // SparseIntArray.get returns 0 for an unknown key, so local indexes start at 1 and 0 means the
    // layout is not handled here.
    layoutIds.put(R.layout.activity_first_join_organize, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A view from this layout that carries any other tag is rejected with an exception
          // instead of getting a wrong binding.
          if ("layout/activity_first_join_organize_0".equals(tag)) {
            return new ActivityFirstJoinOrganizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_first_join_organize is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For the multi-root form only the first view's tag is checked for presence; no binding class
    // is built here, so the result is null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
