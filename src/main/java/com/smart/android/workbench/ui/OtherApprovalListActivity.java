/*
 * Hosts an OtherApprovalListFragment for the MessageType passed as the "type" extra in lladd, and
 * leaves the back press decision to that fragment.
 */
package com.smart.android.workbench.ui;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.pelvatec.dblibrary.customertype.MessageType;

public class OtherApprovalListActivity extends BaseActivity {
    private MessageType messageType;
    private OtherApprovalListFragment listFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_approval_list;
    }

    @Override
    public void initView() {
        super.initView();
        messageType = (MessageType) getIntent().getSerializableExtra("type");
        // An OtherApprovalListFragment already in lladd, for example after re-creation, is reused
        // instead of adding another.
        if(listFragment==null && getSupportFragmentManager().findFragmentById(R.id.lladd) instanceof OtherApprovalListFragment){
            listFragment=(OtherApprovalListFragment)getSupportFragmentManager().findFragmentById(R.id.lladd);
        }
        if(listFragment==null){
            listFragment=OtherApprovalListFragment.newInstance(messageType);
        }
        if(!listFragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lladd,listFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity leaves only when shouldExit returns true; otherwise the back press is used
        // up and the activity stays open.
        if(listFragment.shouldExit()){
            super.onBackPressed();
        }
    }
}
