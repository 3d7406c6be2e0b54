/*
 * Loads goods into the chooser's right pane from ICRemote.getGoodsList, filtered by the selected
 * kind, the location and the code and UHF filters. The location comes from the fragment arguments
 * and can later be replaced, together with the filters, through setQuery, which reloads the
 * current kind. Each response replaces goodsList and refreshes the empty state.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

/**
 * Goods list filtered by location (room or warehouse) and the code and UHF filters. Tapping a row
 * opens the goods detail screen with the GoodsModel under "obj".
 */
public  class BindGoodsListFragment extends BaseChooseGoodsKindFragment<GoodsModel> {

    /**
     * locationType and locationId stay 0 unless arguments or setQuery set them.
     */
    int locationType=0;
    long locationId=0;
    /**
     * Last kind code passed to onKindSelected, kept so setQuery can reload the same kind.
     */
    int selectedGoodsType;
    private int codeFilter = 0;
    private int uhfFilter = 0;

    /**
     * locationId is stored as an int under "id", and locationType under "intData"; onCreate reads
     * both keys back.
     */
    public static BindGoodsListFragment newInstance(int locationType,int locationId) {
        BindGoodsListFragment fragment = new BindGoodsListFragment();
        Bundle args = new Bundle();
        args.putInt("intData",locationType);
        args.putInt("id",locationId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            locationType = args.getInt("intData", locationType);
            // The id is read as an int and widened to long; the current value is cast to int only
            // to serve as the default.
            locationId = args.getInt("id", (int) locationId);
        }
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        // The empty view shows "暂无数据" when a load returns no goods.
        showEmptyText("暂无数据");
    }

    /**
     * Replaces every filter and reloads with the current kind. Until a kind has been selected,
     * selectedGoodsType is 0.
     */
    public void setQuery( int locationType, long locationId, int codeFilter, int uhfFilter){
        this.locationType = locationType;
        this.locationId = locationId;
        this.codeFilter = codeFilter;
        this.uhfFilter = uhfFilter;
        onKindSelected(selectedGoodsType);
    }

    @Override
    protected void onGoodsItemClick(int position) {
        super.onGoodsItemClick(position);
        // The position indexes goodsList, the same list the right adapter displays.
        GoodsModel goodsModel = goodsList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj",goodsModel);
        openActivity(GoodsDeatilsActivity.class,bundle);

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.listitem_googs_right;
    }

    @Override
    protected void bindItem(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
        super.bindItem(helper, item, position);
        // Only the first image is shown. When there are no images the drawable is cleared, so a
        // reused row does not keep an image from another item.
        if(item.getImage()!=null&&!item.getImage().isEmpty())
            ImageLoader.load(getContext(), Utility.getImageUrl(item.getImage().get(0)), helper.getView(R.id.ivlogo));
        else
            ((ImageView) helper.getView(R.id.ivlogo)).setImageDrawable(null);
        // The text is reset first because rows are reused. The room name overrides the warehouse
        // name: with both set the room name shows, and with neither the text stays empty.
        helper.setText(R.id.tvcode,"");
        if(!TextUtils.isEmpty(item.getWarehouseName()))
            helper.setText(R.id.tvcode,item.getWarehouseName());
        if(!TextUtils.isEmpty(item.getRoomName()))
            helper.setText(R.id.tvcode,item.getRoomName());
        // Shows the UHF value and the code joined by a slash, UHF first.
        helper.setText(R.id.tvstocknum,item.getUhf()+"/"+item.getCode());
        helper.setText(R.id.tvname,item.getName());
    }

    @Override
    protected void onKindSelected(int goodsType) {
        super.onKindSelected(goodsType);
        this.selectedGoodsType = goodsType;
        // The code and UHF filters are sent as strings, so 0 becomes "0".
        ICRemote.getGoodsList(getActivity(),"",locationType,locationId,goodsType,0,0,codeFilter+"",uhfFilter+"",1,new INetCallBack<List<GoodsModel>>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable List<GoodsModel> data) {
                // The list is cleared before the success check, so a failed or empty response
                // leaves no old rows and shows the empty view.
                goodsList.clear();
                if(rd.isSuccess()&&data!=null)
                    goodsList.addAll(data);
                rightAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }

}
