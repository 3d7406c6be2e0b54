/*
 * Lists goods kinds in one of two modes, chosen by the "type" int extra: TYPE_ALL puts an
 * AllGoodsKindFragment in the container and TYPE_BIND puts a BindGoodsListFragment there. The
 * search icon opens a search dialog for the current mode. The filter icon opens FilterStockDialog
 * loaded with the last filter values; when the user confirms, the new values are stored in this
 * activity's fields and passed to the list fragment. Those fields therefore keep the filter
 * between one opening of the dialog and the next.
 */
package com.talverio.android.inventory.ui;

import android.view.View;

import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.ui.filterdialog.FilterStockDialog;
import com.talverio.android.inventory.ui.searchfragment.AllGoodsKindSearchFragment;
import com.talverio.android.inventory.ui.searchfragment.BindGoodsSearchFragment;

import java.util.HashMap;

/**
 * 物品列表：全部、绑码
 */

public class GoodsListActivity extends BaseActivity {
    private BaseChooseGoodsKindFragment allGoodsFragment,bindGoodsFragment;

    /**
     * Values expected in the "type" extra; listType stays 0 when the extra is absent.
     */
    public static int TYPE_ALL=1,TYPE_BIND=2;
    private int listType=0;

    /**
     * Current filter state, all 0 until the user first confirms a filter.
     */
    private int locationType=0,codeFilter=0,uhfFilter=0;
    private long locationId=0;

    /**
     * Tells the dialog which kind of list it is filtering; it is set from listType each time the
     * dialog opens.
     */
    private boolean bindFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        listType=getIntent().getIntExtra("type",0);
        // Without a type, no fragment is added and no search dialog opens, because neither mode
        // branch below matches 0.
        if(listType==0){
            return;
        }
        if(listType==TYPE_ALL){
            setTitleText("全部物品");
            if(allGoodsFragment==null){
                // Reuses a fragment already in the container, such as one the fragment manager
                // restored, so that a second copy is not added over it.
                allGoodsFragment=(BaseChooseGoodsKindFragment)getSupportFragmentManager().findFragmentById(R.id.content_addf);
            }
            if(allGoodsFragment==null){
                allGoodsFragment=AllGoodsKindFragment.newInstance();
            }
            if(!allGoodsFragment.isAdded()){
                getSupportFragmentManager().beginTransaction().add(
                        R.id.content_addf,allGoodsFragment).commit();
            }
        }else if(listType==TYPE_BIND){
            setTitleText("绑码物品");
            if(bindGoodsFragment==null){
                bindGoodsFragment=(BaseChooseGoodsKindFragment)getSupportFragmentManager().findFragmentById(R.id.content_addf);
            }
            if(bindGoodsFragment==null){
                // The bind list starts unfiltered: the filters passed here as its location are
                // still 0.
                bindGoodsFragment=BindGoodsListFragment.newInstance(codeFilter,uhfFilter);
            }
            if(!bindGoodsFragment.isAdded()){
                getSupportFragmentManager().beginTransaction().add(
                        R.id.content_addf,bindGoodsFragment).commit();
            }
        }


    }

    @OnClick({R.id.ivsearch,R.id.ivfilter})
    void onclICK(View v){
        if(v.getId()==R.id.ivsearch){
            if(listType==TYPE_ALL){
                // The all-goods search starts from an empty map each time it opens.
                AllGoodsKindSearchFragment.newInstance(
                        1,new HashMap<Long, GoodsKindModel>()).show(
                        getSupportFragmentManager(),
                        AllGoodsKindSearchFragment.class.getName());
            }else if(listType==TYPE_BIND){
                BindGoodsSearchFragment.newInstance().show(
                        getSupportFragmentManager(),
                        BindGoodsSearchFragment.class.getName());
            }
        }else if(v.getId()==R.id.ivfilter){
            if(listType==TYPE_ALL){
                // The dialog is told the list type so it can offer the filters that match that
                // list.
                bindFilter=false;
            }else if(listType==TYPE_BIND){
                bindFilter=true;
            }
            FilterStockDialog dialog=new FilterStockDialog(getActivityContext());
            dialog.setFilter(bindFilter,codeFilter,uhfFilter,locationType,locationId)
                    .setFilterListener(new FilterStockDialog.OnFilterListener() {
                        @Override
                        public void onFilter(int codeState, int uhfState, int roomType, long warehouseId) {
                            // Stores the confirmed values so the next opening of the dialog starts
                            // from them.
                            codeFilter=codeState;
                            uhfFilter=uhfState;
                            locationType=roomType;
                            locationId=warehouseId;
                            // The all-goods list receives only the location, while the bind list
                            // also receives the code and uhf filters; each cast relies on the
                            // field holding that subclass.
                            if(listType==TYPE_ALL){
                                ((AllGoodsKindFragment)allGoodsFragment).setFilter(locationType,locationId);
                            }else if(listType==TYPE_BIND){
                             ((BindGoodsListFragment)bindGoodsFragment).setQuery(locationType,locationId,
                             codeFilter,uhfFilter);
                            }
                        }
                    }).show();
        }
    }





}
