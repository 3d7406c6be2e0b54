package com.smart.android.net;

/**
 * The standard envelope of a paged list: its data holds one page and the paging figures.
 *
 * @param <T> the type of a list item
 */
public class StdListResponse<T> extends StdResponse<StdArrayData<T>> {
}
