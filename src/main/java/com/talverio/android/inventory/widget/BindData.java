package com.talverio.android.inventory.widget;

import java.util.List;

/**
 * T is the item type and E is the header and footer type. Implementations supply the row layouts,
 * data lists and bind logic for each row kind.
 */
public abstract class BindData<T, E> {
    public abstract int getHeaderLayoutId();

    public abstract int getItemLayoutId();

    public abstract void bindHeader(BaseViewAdapter.BaseHolder holder, int position, E headerData);

    public abstract void bindItem(BaseViewAdapter.BaseHolder holder, int position, T childPos);

    public abstract void bindSubItem(BaseViewAdapter.BaseHolder holder, int groupPos, T itemData);

    public abstract void bindSubItemExtra(BaseViewAdapter.BaseHolder holder, int groupPos, T itemData);

    public abstract void bindFooter(BaseViewAdapter.BaseHolder holder, int position, E footerData);

    public abstract List<E> getHeaders();

    public abstract List<T> getItems();
}
