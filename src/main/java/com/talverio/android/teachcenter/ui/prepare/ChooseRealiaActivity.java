/*
 * Lets the user pick realia items across several tabs, one per realia type, and returns the picks
 * as the activity result. loadRealiaTypes fetches the types for the classroom id from the intent
 * and builds one ChooseEducationFragment per type. It passes each page the earlier Choose from the
 * intent so the page can pre-check. Each page reports through onNumChanged, which merges its
 * checked items into chosenModels and appends that page's count to its tab title. The right-hand
 * button packs the values of chosenModels into a new Choose, sets RESULT_OK and finishes.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.MyPagerSlidingTabStrip;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.RealiaType;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseRealiaActivity extends BaseActivity implements ChooseEducationFragment.OnChooseNumListener {
    private ViewPager viewPager;
    private MyPagerSlidingTabStrip tabStrip;
    private FragmentManager fragmentManager;
    /**
     * Shown tab titles; the pager adapter holds this same array object, so writing into it changes
     * the titles the tab strip reads.
     */
    String[] titles;
    /**
     * Unchanged type names, used as the base that each count is appended to.
     */
    String[] baseTitles;
    private CourseManagerAdapter pagerAdapter;
    /**
     * Picks from all tabs keyed by item id; a later put with the same id replaces the earlier
     * model.
     */
    HashMap<Integer,RealiaThreeModel> chosenModels = new HashMap<>();
    @BindView(R.id.tv_empty_data)
    View mEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_choose_education_manager;
    }

    @Override
    public void initView() {
        super.initView();

        setTitleText("添加工作");
        setNavigationIconRes(R.drawable.image_cancel);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<RealiaThreeModel> list = new ArrayList<RealiaThreeModel>();
                // The result follows the map's key iteration order, not the order in which items
                // were picked.
                for (int s : chosenModels.keySet()) {
                    list.add(chosenModels.get(s));
                }

                Intent intent = new Intent();
                intent.putExtra("obj",new Choose(list));
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        });
        setRightText("完成");
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (MyPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTextColor(getResColor(R.color.color_33));
        tabStrip.setSelectedTextColorResource(R.color.color_33);

    }

    @Override
    public void initData() {
        super.initData();
        loadRealiaTypes();
    }
    private void loadRealiaTypes() {
        TCRemote.listRealiaTypes(getContext(), getIntent().getLongExtra("classRoomId",0), new INetCallBack<List<RealiaType>>() {
            @Override
            public void onResponse(ResponseData resp, @Nullable List<RealiaType> data) {
                if (resp.isSuccess()){

                    if(data!=null){
                        // An empty type list shows the empty view and builds no pager.
                        if( data.isEmpty()){
                            mEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        titles = new String[data.size()];
                        baseTitles = new String[data.size()];
                        Choose choose = (Choose) getIntent().getSerializableExtra("obj");
                        pagerAdapter = new CourseManagerAdapter(fragmentManager, titles);
                        long classRoomId = getIntent().getLongExtra("classRoomId",0);
                        //添加的fragment的个数决定了tab的个数
                        for (int i=0; i<data.size(); i++){
                            RealiaType item = data.get(i);
                            titles[i] = item.getName();
                            baseTitles[i] = item.getName();
                            // Every page gets the same Choose, so each page pre-checks whichever
                            // earlier picks belong to its type.
                            ChooseEducationFragment fragment = ChooseEducationFragment.newInstance(classRoomId,item.getRealiaType(),i,choose);
                            fragment.setListener(ChooseRealiaActivity.this);
                            pagerAdapter.addFragment(fragment);

                        }

                        // Pages within five of the current one stay loaded, so with six or fewer
                        // types every page stays loaded whichever tab is shown.
                        viewPager.setOffscreenPageLimit(5);
                        viewPager.setAdapter(pagerAdapter);
                        tabStrip.setViewPager(viewPager);
                    }else{
                        mEmpty.setVisibility(View.VISIBLE);
                    }

                }else{
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    public void onNumChanged(Map<Integer, RealiaThreeModel> map, RealiaThreeModel old, int dataIndex) {
        if(old!= null){
            // For example, with items 7 and 9 checked in a tab, unchecking 9 sends map {7} and old
            // 9: item 9 is removed, item 7 is put again, and the title becomes the base name plus
            // "&1".
            chosenModels.remove(old.getId());
        }
        chosenModels.putAll(map);
        // The count is this tab's checked items only, taken from the map size, not the total in
        // chosenModels.
        titles[dataIndex] = baseTitles[dataIndex]+"&"+map.size();
        tabStrip.notifyDataSetChanged();
    }
    /**
     * Keeps fragments in a plain list in the order they are added; position i maps to the fragment
     * and the title at index i.
     */
    public class CourseManagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<Fragment> fragments = new ArrayList<>();

        public CourseManagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Re-attaches the listener on every instantiation, including fragments the
            // FragmentManager already holds in place of those in the list, so reports still reach
            // this activity.
            Object item = super.instantiateItem(container, position);
            ((ChooseEducationFragment) item).setListener(ChooseRealiaActivity.this);
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment){
            fragments.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    /**
     * Serializable so it can travel as an intent extra both ways: into this screen and its pages,
     * and back out as the result.
     */
    public static class Choose implements Serializable{
        private List<RealiaThreeModel> selectedModels;

        public Choose(List<RealiaThreeModel> selectedModels) {
            this.selectedModels = selectedModels;
        }

        public List<RealiaThreeModel> getSelectedModels() {
            return selectedModels;
        }

    }
}
