/*
 * Adapts a list of Organization objects to ListView rows that show each organization's name,
 * optionally followed by its member count in parentheses. Rows are recycled through a tagged
 * ViewHolder, so each row's TextView is looked up only once.
 */
package com.smart.android.leaguer.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.android.leaguer.R;
import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;

/**
 * 联系人适配器。
 */
public class ContactHeaderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Organization> organizations;
    private boolean showCount;
    /**
     * Keeps a reference to the caller's list, so later changes to it show up after the caller
     * notifies the adapter.
     */
    public ContactHeaderAdapter(Context context, ArrayList<Organization> organizations, boolean ShowCount) {
        this.context = context;
        this.organizations = organizations;
        this.showCount = ShowCount;
    }
    @Override
    public int getCount() {
        return organizations.size();
    }
    @Override
    public Object getItem(int position) {
        return getOrganization(position);
    }
    public Organization getOrganization(int position) {
        return organizations.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // General ListView optimization code.
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listitem_contactheader, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvtitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Organization org = getOrganization(position);
        // A null organization leaves the row's text as it was, which on a recycled row is the
        // previous item's text.
        if (org != null) {
           if(showCount){
               // With counting on, a name and count of 12 render as "name(12)".
               viewHolder.nameView.setText(org.getName()+ "("+org.getPersonNum()+ ")");
           }
            else {
               viewHolder.nameView.setText(org.getName());
           }

        }
        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
    }
}
