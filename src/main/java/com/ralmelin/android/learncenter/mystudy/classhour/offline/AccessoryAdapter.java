/*
 * Shows a list of Accessory attachments, one row per item, built from the lc_layout_item_accessory
 * layout. The base adapter takes the row layout from getLayoutId and a holder from
 * createViewHolder, then calls bindData with each position and item. The holder fills in the name,
 * the display size and a file-type icon.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory;

import java.util.List;

import map.android.com.lib.ExplorUtils;

/**
 * 附件列表适配器
 */
public class AccessoryAdapter extends MyNiuBAdapter<Accessory> {


    class AccessoryHolder extends MyViewHolder<Accessory> {
        @BindView(R.id.image_view_logo)
        ImageView logo;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_size)
        TextView size;


        public AccessoryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Accessory data) {
            name.setText(data.getName());
            size.setText(data.getUISize());
            // The icon resource is chosen from the file name alone, and position is not used, so
            // each row depends only on its item.
            int logoRes = ExplorUtils.getFileIconRes(data.getName());
            logo.setImageResource(logoRes);


        }


    }


    public AccessoryAdapter(Context context, List<Accessory> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lc_layout_item_accessory;
    }

    @Override
    public MyViewHolder<Accessory> createViewHolder(View rootView) {
        return new AccessoryHolder(rootView);
    }
}
