/*
 * Shows the groups and items of one realia type in an expandable list and reports the checked
 * items to a host listener. newInstance packs the classroom id, realia type, tab index and earlier
 * choices into the arguments. initView reads them back and wires an adapter to the shared groups
 * list. The first time the page becomes visible, loadData fetches the groups, pre-checks the items
 * found among the earlier choices and reports them. Each later toggle reports every checked item
 * on this page, together with the toggled item.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.RealiaTwo;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseEducationFragment extends BaseFragment{
    private ExpandableListView listView;
    private int realiaType;
    private int dataIndex;
    private ChooseEducationExtendAdapter adapter;
    /**
     * Shared by reference with the adapter; loadData refills it in place, so the adapter is
     * created once.
     */
    private List<RealiaTwo> groups;
    @BindView(R.id.tv_empty_data)
    View mEmpty;
    private ChooseRealiaActivity.Choose choose;

    /**
     * tabIndex is returned as dataIndex so the host updates that tab's title.
     * choose carries earlier selections to pre-check.
     */
    public static ChooseEducationFragment newInstance(long classRoomId, int realiaType,int tabIndex, ChooseRealiaActivity.Choose choose){
        ChooseEducationFragment fragment = new ChooseEducationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", classRoomId);
        bundle.putInt("type", realiaType);
        bundle.putInt("intData",tabIndex);
        bundle.putSerializable("obj", choose);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Set after construction and set again by the host's pager adapter; while it is null, nothing
     * is reported.
     */
    OnChooseNumListener listener;
    public void setListener(OnChooseNumListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_choose_education;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        realiaType = getArguments().getInt("type");
        dataIndex = getArguments().getInt("intData");
        choose = (ChooseRealiaActivity.Choose) getArguments().getSerializable("obj");
        listView = (ExpandableListView)view.findViewById(R.id.listview);
        // Removes the default group indicator, since each group row draws its own arrow.
        listView.setGroupIndicator(null);
        groups = new ArrayList<>();
        adapter = new ChooseEducationExtendAdapter(groups);
        listView.setAdapter(adapter);
        adapter.setCheckListener(new ChooseEducationExtendAdapter.OnCheckListener() {
            @Override
            public void onCheckChanged(int groupPosition, int childPosition, boolean isChecked) {
                if(listener!=null){
                    // Rebuilt on each toggle from every checked item in every group, keyed by item
                    // id, so the map reflects this page's current checks.
                    HashMap<Integer, RealiaThreeModel> map = new HashMap<>();
                    // The toggled item is sent as old, so the host drops it before merging; if it
                    // was just unchecked, it is absent from the map and stays removed.
                    RealiaThreeModel realiaThreeModel = groups.get(groupPosition).getMatterVOs().get(childPosition);

                    for(int i=0;i< groups.size();i++){
                        // A null item list would throw in the for-each below, so such groups are
                        // skipped.
                        if(groups.get(i).getMatterVOs() == null) continue;
                        for(RealiaThreeModel threeModel : groups.get(i).getMatterVOs()){
                            if(threeModel.isCHecked()){
                                map.put(threeModel.getId(), threeModel);
                            }
                        }
                    }

                    listener.onNumChanged(map,realiaThreeModel,dataIndex);
                }
            }


        });
    }

    @Override
    protected void onVisibleToUser(boolean firstVisible) {
        super.onVisibleToUser(firstVisible);
        // Data is fetched only the first time the page becomes visible.
        if(firstVisible){
            loadData();
        }
    }

    private void loadData() {
        // The classroom id defaults to 0 when the argument is missing.
        TCRemote.listRealiaMatters(getActivity(), realiaType,getArguments().getLong("id",0), new INetCallBack<List<RealiaTwo>>() {
            @Override
            public void onResponse(ResponseData resp, @Nullable List<RealiaTwo> data) {
                if (resp.isSuccess()) {
                    groups.clear();
                    if (data!=null){groups.addAll(data);
                        // Earlier choices come from the Choose passed to newInstance, and the same
                        // Choose is shared by every tab.
                        List<RealiaThreeModel> chosenModels = choose.getSelectedModels();
                        if(chosenModels != null && !chosenModels.isEmpty()){
                            HashMap<Integer, RealiaThreeModel> map = new HashMap<>();
                            for(RealiaTwo twoModel : groups){
                                List<RealiaThreeModel> threeModels = twoModel.getMatterVOs();
                                if(threeModels != null && !threeModels.isEmpty()){
                                    for(RealiaThreeModel realiaThreeModel : threeModels){
                                        for(RealiaThreeModel chosenModel : chosenModels){
                                            // Items match earlier choices by realiaMatterId, not
                                            // by id; the unboxed values are compared because == on
                                            // two Long objects would test identity.
                                            if(chosenModel.getRealiaMatterId().longValue() == realiaThreeModel.getRealiaMatterId().longValue()){
                                                realiaThreeModel.setCHecked(true);
                                                // A match is stored under the earlier choice's id
                                                // rather than under the fetched item's id.
                                                map.put(chosenModel.getId(), realiaThreeModel);
                                            }
                                        }
                                    }
                                }
                            }
                            // Sent with no old item, so the host only adds; for example, two
                            // matching earlier choices make this tab's title count 2. An empty map
                            // is not sent.
                            if(listener != null && !map.isEmpty())listener.onNumChanged(map, null,dataIndex);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.expandGroup(0);

                }
                // Also runs after a failed request, so a failure on the first load leaves the
                // empty view showing.
                if(groups.isEmpty()){
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public interface OnChooseNumListener {
        public void onNumChanged(Map<Integer, RealiaThreeModel> map, RealiaThreeModel old,int dataIndex);
    }
}
