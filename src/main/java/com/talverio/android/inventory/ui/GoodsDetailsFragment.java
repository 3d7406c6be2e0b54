/*
 * Shows the details of one goods kind, and, when the fragment is built from a goods model, that
 * item's bound codes as well. Either factory puts its value in the arguments. initData turns the
 * arguments into a kind id and starts loadGoodsKind. A successful response calls showGoodsKind,
 * which fills every section and shows the ones initView hid. If the request fails, those sections
 * stay hidden. Whether goods is null decides whether the bound-code row or the goods-barcode row
 * is shown.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.enumtype.GoodsType;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.adapter.CardPagerAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

public class GoodsDetailsFragment extends BaseFragment {


    @BindView(R.id.llgoodscode)
    RelativeLayout llgoodscode;
    @BindView(R.id.tvgoodscode)
    TextView tvgoodscode;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.llremark)
    LinearLayout llremark;
    @BindView(R.id.llinfo)
    RelativeLayout llinfo;
    @BindView(R.id.llbarcode)
    RelativeLayout llbarcode;
    @BindView(R.id.tvbarcode)
    TextView tvbarcode;
    @BindView(R.id.llbindcode)
    RelativeLayout llbindcode;
    @BindView(R.id.tvstock)
    TextView tvstock;
    @BindView(R.id.tvlocationcode)
    TextView tvlocationcode;
    @BindView(R.id.tvinductor)
    TextView tvinductor;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvkind)
    TextView tvkind;
    @BindView(R.id.tvage_key)
    TextView tvage_key;
    @BindView(R.id.tvage)
    TextView tvage;
    @BindView(R.id.llgoods)
    LinearLayout llgoods;
    @BindView(R.id.tvunit)
    TextView tvunit;
    @BindView(R.id.tvspec)
    TextView tvspec;
    @BindView(R.id.tvbrand)
    TextView tvbrand;
    @BindView(R.id.tvlosemonth)
    TextView tvlosemonth;
    @BindView(R.id.tvchannel)
    TextView tvchannel;
    @BindView(R.id.tvprice)
    TextView tvprice;
    @BindView(R.id.tvremak)
    TextView tvremak;

    /**
     * Stays 0 when neither argument is present, and 0 is then sent as the kind id.
     */
    private long goodsKindId;
    /**
     * Null when the fragment was built from an id only; showGoodsKind branches on this.
     */
    private GoodsModel goods;
    private ArrayList<String> imageUrls;
    private CardPagerAdapter pagerAdapter;
    private ShadowTransformer pageTransformer;

    /**
     * Built this way, goods stays null, so the goods-barcode row is shown and the bound-code row
     * is not.
     */
    public static GoodsDetailsFragment newInstance(long goodsKindId) {
        GoodsDetailsFragment f = new GoodsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", goodsKindId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The model is stored serialized under "obj", and initData takes its kind id from it.
     */
    public static GoodsDetailsFragment newInstance(GoodsModel data) {
        GoodsDetailsFragment f = new GoodsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", data);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsdetails;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // These sections are hidden until a kind response succeeds.
        llinfo.setVisibility(View.GONE);
        llbarcode.setVisibility(View.GONE);
        llremark.setVisibility(View.GONE);
        llgoodscode.setVisibility(View.GONE);
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        if (getArguments().containsKey("longData")) {
            goodsKindId = getArguments().getLong("longData");
        }
        // This is checked after "longData", so when both keys are present the model's kind id
        // wins.
        if (getArguments().containsKey("obj")) {
            goods = (GoodsModel) getArguments().getSerializable("obj");
            if (goods != null) {
                goodsKindId = goods.getGoodsKindId();
            }
        }
        loadGoodsKind();
    }

    private void loadGoodsKind() {
        ICRemote.getGoodsKindInfo(getActivity(), goodsKindId, new INetCallBack<GoodsKindModel>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable GoodsKindModel model) {
                // On failure or a null model nothing is shown, and the sections hidden in initView
                // stay hidden.
                if (rd.isSuccess() && model != null) {
                    showGoodsKind(model);
                }
            }
        });
    }

    private void showGoodsKind(GoodsKindModel model) {
        llinfo.setVisibility(View.VISIBLE);
        llremark.setVisibility(View.VISIBLE);
        llbarcode.setVisibility(View.VISIBLE);
        // With goods, the row shows the item's uhf and code and its bind state, and the goods-code
        // row is hidden. Without goods, the goods-code row shows the kind's barcode instead.
        if (goods != null) {
            llbindcode.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(goods.getUhf())) {
                tvstock.setText(goods.getUhf());
            } else {
                tvstock.setText("未绑定");
            }
            if (!TextUtils.isEmpty(goods.getCode())) {
                tvlocationcode.setText(goods.getCode());
            } else {
                tvlocationcode.setText("未绑定");
            }
            tvinductor.setText(goods.isBind() ? "已绑定" : "未绑定");
            llgoodscode.setVisibility(View.GONE);
        } else {
            llbindcode.setVisibility(View.GONE);
            llgoodscode.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getBarcode())) {
                tvgoodscode.setText(model.getBarcode());
            } else {
                tvgoodscode.setText("无");
            }
        }

        // The kind's code goes into tvbarcode; an empty code shows "无".
        if (!TextUtils.isEmpty(model.getCode())) {
            tvbarcode.setText(model.getCode());
        } else {
            tvbarcode.setText("无");
        }

        ArrayList<String> image = model.getImage();
        imageUrls = new ArrayList<>();
        imageUrls.clear();
        if (image != null && !image.isEmpty()) {
            imageUrls.addAll(image);
        } else {
            // With no images, one empty URL is added, so the pager always has at least one page.
            imageUrls.add("");
        }

        pagerAdapter = new CardPagerAdapter(getActivity(), imageUrls);

        // The transformer gets the pager and the adapter before either is attached, and is then
        // installed as the page transformer.
        pageTransformer = new ShadowTransformer(mViewPager, pagerAdapter);
        pageTransformer.setExpanded(true);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(false, pageTransformer);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);

        tvname.setText(model.getName());
        ArrayList<String> typeNames = model.getTypeNames();
        if (typeNames != null && !typeNames.isEmpty()) {
            // Type names are joined with a trailing space, e.g. ["A","B"] gives "A B ". If every
            // name is blank, the trimmed text is empty and "无" is shown.
            StringBuffer sb = new StringBuffer();
            for (String s : typeNames) {
                sb.append(s);
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(sb.toString().trim())) {
                tvkind.setText(sb.toString());
            } else {
                tvkind.setText("无");
            }
        } else {
            tvkind.setText("无");
        }

        int goodsKindType = model.getGoodsKindType();
        // Only GOOD7 kinds show the age key and have tvage set. For other types only the key label
        // is hidden, and tvage is left untouched.
        if (goodsKindType == GoodsType.GOOD7.getCode()) {
            tvage_key.setVisibility(View.VISIBLE);
            tvage.setText(model.getAgeStr());
        } else {
            tvage_key.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getUnit())) {
            tvunit.setText(model.getUnit());
        } else {
            tvunit.setText("无");
        }
        if (!TextUtils.isEmpty(model.getSpec())) {
            tvspec.setText(model.getSpec());
        } else {
            tvspec.setText("无");
        }
        if (!TextUtils.isEmpty(model.getBrandName())) {
            tvbrand.setText(model.getBrandName());
        } else {
            tvbrand.setText("无");
        }
        if (!TextUtils.isEmpty(model.getLossMonth())) {
            // Loss months get a "个月" suffix, e.g. "6" gives "6个月".
            tvlosemonth.setText(model.getLossMonth() + "个月");
        } else {
            tvlosemonth.setText("无");
        }
        if (!TextUtils.isEmpty(model.getChannelName())) {
            tvchannel.setText(model.getChannelName());
        } else {
            tvchannel.setText("无");
        }
        // Price text starts as "无". A suggested price "12" gives "12元", and a positive priceTime
        // appends "(建议时间:…)". A time with no price still gives "无(建议时间:…)".
        String s = "无";
        if (!TextUtils.isEmpty(model.getSuggestedPrice())) {
            s = model.getSuggestedPrice() + "元";
        }
        if (model.getPriceTime() > 0) {
            s += "(建议时间:" + DateTime.formatDate(model.getPriceTime()) + ")";
        }
        tvprice.setText(s);

        if (!TextUtils.isEmpty(model.getRemark())) {
            tvremak.setText(model.getRemark());
        } else {
            tvremak.setText("无");
        }

        ArrayList<GoodsKindModel> goodsKindConstitutes = model.getGoodsKindConstitutes();
        // The old rows are removed first, so a later call does not stack a second set of
        // constitute rows.
        llgoods.removeAllViews();
        if (goodsKindConstitutes != null && !goodsKindConstitutes.isEmpty()) {
            for (GoodsKindModel gk : goodsKindConstitutes) {
                // The row is inflated without a parent, so its root layout attributes are not
                // applied and addView uses default layout parameters.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_gooddetails_constitute, null);
                TextView tvn = (TextView) view.findViewById(R.id.tvname);
                TextView tvnum = (TextView) view.findViewById(R.id.tvnum);
                if (!TextUtils.isEmpty(gk.getConstituteName())) {
                    tvn.setText(gk.getConstituteName());
                } else {
                    tvn.setText("无");
                }
                // The count gets an "x" prefix, e.g. number 2 gives "x2".
                tvnum.setText("x" + gk.getNumber());
                llgoods.addView(view);
            }
        } else {
            // With no constitutes, a single "无" row is added; its tvnum keeps whatever text the
            // layout gives it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_gooddetails_constitute, null);
            TextView tvn = (TextView) view.findViewById(R.id.tvname);
            tvn.setText("无");
            llgoods.addView(view);
        }
    }
}
