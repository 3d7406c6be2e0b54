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

    public abstract void bindCategorySelected(BaseViewAdapter.BaseHolder holder, int position, E category);

    public abstract void bindCategoryUnselected(BaseViewAdapter.BaseHolder holder, int position, E category);

    public abstract void bindCategory(BaseViewAdapter.BaseHolder holder, int position, E category);

    public abstract void bindItem(BaseViewAdapter.BaseHolder holder, int position, T item);

    public abstract List<E> getHeaders();

    public abstract List<T> getItems();
}
