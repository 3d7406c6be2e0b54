/*
 * Shows a list of Accessory items as rows with a file-type icon, a name and a size label.
 * createViewHolder wraps each row view, inflated from the lc_layout_item_accessory layout, in an
 * AccessoryHolder, and that holder's bindData fills the row's three views from a single Accessory.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory;

import java.util.List;

import map.android.com.lib.ExplorUtils;

public class AccessoryAdapter extends MyNiuBAdapter<Accessory> {


    public AccessoryAdapter(Context context, List<Accessory> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lc_layout_item_accessory;
    }


    @Override
    public MyViewHolder<Accessory> createViewHolder(View view) {
        return new AccessoryHolder(view);
    }

    /**
     * The three view fields are assigned by AccessoryAdapter$AccessoryHolder_ViewBinding, which
     * looks up the same ids, and they are null again after its unbind.
     */
    class AccessoryHolder extends MyViewHolder<Accessory> {

        @BindView(R2.id.image_view_logo)
        ImageView logo;
        @BindView(R2.id.tv_name)
        TextView name;
        @BindView(R2.id.tv_size)
        TextView size;

        public AccessoryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Accessory data) {
            // bindData dereferences data at once, so the list must not hold null entries; the name
            // feeds both the label and the icon choice.
            name.setText(data.getName());
            size.setText(data.getUISize());
            // icon is chosen from the file name's type
            logo.setImageResource(ExplorUtils.getFileIcon(data.getName()));
        }


    }


}
