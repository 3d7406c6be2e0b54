/*
 * A ListView adapter over a caller-supplied list. It inflates the subclass's row layout only when
 * no recycled row is offered, builds a view holder for it, and keeps that holder in the row's tag.
 * Recycled rows reuse their stored holder, and every call rebinds the holder to the item at that
 * position.
 */
package com.smart.android.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class MyNiuBAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<T> items;


    /**
     * The list is held as given, so it must be non-null: getCount calls size() on it.
     */
    public MyNiuBAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions and not items when the list
        // changes.
        return position;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder<T> viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Relies on every recycled row having come from this adapter, whose tag always holds a
            // MyViewHolder.
            viewHolder = (MyViewHolder<T>) convertView.getTag();
        }

        viewHolder.bindData(position, getItem(position));
        return convertView;
    }

    /**
     * list item 传递XML资源布局
     */
    public abstract int getLayoutId();

    /**
     * 实现创建ViewHolder 在此bind
     */
    public abstract MyViewHolder<T> createViewHolder(View view);


    public static abstract class MyViewHolder<T> {

        public MyViewHolder(View view) {
            // Binds the subclass's annotated view fields to views inside this row. This happens
            // once per inflated row, not on each bind.
            ButterKnife.bind(this, view);
        }


        /**
         * 绑定数据
         */
        public abstract void bindData(int position, T data);
    }

}
