// Stand-in for com.zhy.view.flowlayout.TagAdapter (hongyang FlowLayout, not served): holds the tags
// and builds one view per tag for a TagFlowLayout; notifyDataChanged() makes the layout rebuild.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onAdapterDataChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
