/*
 * Lets the user pick goods kinds with counts, then hands the picked ones back to the caller as the
 * activity result. The caller's preset list arrives under the "listData" extra. It seeds the
 * chosen map and is also passed to the embedded choose fragment, which reports each count change
 * back into the same map. The screen finishes either through the bottom button, which returns the
 * map kept here, or through the search dialog, whose own chosen map is returned instead. Both
 * paths keep only entries with a positive count.
 */
package com.talverio.android.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.ui.searchfragment.AllGoodsKindSearchFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AddGoodsByChooseActivity extends BaseActivity {

    private ArrayList<GoodsKindModel> initialGoods = new ArrayList<>();

    private AddGoodsByChooseFragment chooseFragment;

    @BindView(R.id.btndo)
    Button btndo;

    /**
     * Keyed by goods kind id, so picking a kind again replaces its earlier entry. Entries are
     * added but never removed here, so a kind set back to zero stays in the map with a count of 0.
     */
    private HashMap<Long, GoodsKindModel> chosenGoods = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goods_by_choose;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("添加物品");
        super.setRightImage(R.drawable.ic_tag_search_black);
        super.setRightClickListener(view -> {
            // The search dialog starts from the current choices, and its own result finishes this
            // screen directly.
            AllGoodsKindSearchFragment fragment = AllGoodsKindSearchFragment
                    .newInstance(2, chosenGoods);
            fragment.setChooseListener(new AllGoodsKindSearchFragment.OnChooseListener(){
                @Override
                public void onChoose(HashMap<Long, GoodsKindModel> goods) {
                    returnChosenGoods(goods);
                }
            });
            fragment.show(getSupportFragmentManager(), AllGoodsKindSearchFragment.class.getName());
        });

        btndo.setOnClickListener(view -> {
            returnChosenGoods(chosenGoods);
        });
    }

    private void returnChosenGoods(HashMap<Long, GoodsKindModel> goods){
        ArrayList<GoodsKindModel> result = new ArrayList<>();
        for (Long keyId : goods.keySet()){
            GoodsKindModel val = goods.get(keyId);
            // Zero counts are dropped because the chosen map can still hold kinds whose count went
            // back to 0. For example, {A: 2, B: 0} returns a list holding only A.
            if (val.getAddNum()>0){
                result.add(goods.get(keyId));
            }
        }
        Intent data = new Intent();
        // When no entry has a positive count, an empty list is still returned with RESULT_OK.
        data.putExtra("listData", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        initialGoods = (ArrayList<GoodsKindModel>) getIntent().getSerializableExtra("listData");
        if (initialGoods != null && !initialGoods.isEmpty()){
            btndo.setEnabled(true);
            for (GoodsKindModel model : initialGoods){
                chosenGoods.put(model.getGoodsKindId(), model);
            }
        }
        // The fragment manager is checked first so that a fragment it already holds, as after
        // recreation, is reused rather than made again. Either way the listener is attached.
        if (chooseFragment == null){
            chooseFragment = (AddGoodsByChooseFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_addf);
            if (chooseFragment == null){
                chooseFragment = AddGoodsByChooseFragment.newInstance(initialGoods);
            }
            chooseFragment.setOnChooseListener(new AddGoodsByChooseFragment.OnChooseListener(){
                @Override
                public void onGoodsChosen(GoodsKindModel model) {
                    chosenGoods.put(model.getGoodsKindId(), model);
                    btndo.setEnabled(true);
                }
            });
        }
        // Adding only when not yet added keeps a reused fragment from being added twice.
        if (!chooseFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().add(R.id.content_addf, chooseFragment)
                    .commit();
        }
    }
}
