/*
 * Searches individual goods and lists them; tapping one opens the goods detail screen with the
 * whole model as an extra. Each search sends the entered key to the goods list request with fixed
 * values for every other argument, and the reply goes straight to the base onDataLoaded.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.GoodsDeatilsActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

public class BindGoodsSearchFragment extends BaseSearchGoodsFragment<GoodsModel> {
    public static BindGoodsSearchFragment newInstance() {
        // Takes no arguments, unlike the other search dialogs.
        return new BindGoodsSearchFragment();
    }

    @Override
    public int getItemLayout() {
        return R.layout.listitem_googs_right;
    }

    @Override
    public void bindItemView(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {

        // With no image the drawable is cleared so a recycled row does not keep the previous
        // image.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            ImageLoader.load(getContext(), Utility.getImageUrl(item.getImage().get(0)), (ImageView) helper.getView(R.id.ivlogo));
        } else {
            ((ImageView) helper.getView(R.id.ivlogo)).setImageDrawable(null);
        }
        // Reset first, then room name overrides warehouse name; e.g. warehouse "A" with room "3"
        // shows "3", and with neither the text stays empty.
        helper.setText(R.id.tvcode, "");
        if (!TextUtils.isEmpty(item.getWarehouseName())) {
            helper.setText(R.id.tvcode, item.getWarehouseName());
        }
        if (!TextUtils.isEmpty(item.getRoomName())) {
            helper.setText(R.id.tvcode, item.getRoomName());
        }
        // Shows the two identifiers joined by a slash.
        helper.setText(R.id.tvstocknum, item.getUhf() + "/" + item.getCode());
        helper.setText(R.id.tvname, item.getName());


    }

    @Override
    public void onItemClick(GoodsModel item, int position) {
        Intent intent = new Intent(getActivity(), GoodsDeatilsActivity.class);
        // Passes the entire model under "obj" rather than just an id.
        intent.putExtra("obj", item);
        startActivity(intent);
    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        // Only the key varies; every other argument is fixed.
        ICRemote.getGoodsList(getActivity(), key, 0, 0L, 0, 0L, 0L, "0", "0", 1, new INetCallBack<List<GoodsModel>>() {
            @Override
            public void onResponse(ResponseData callData, @Nullable List<GoodsModel> data) {
                onDataLoaded(callData, data);
            }
        });
    }
}
