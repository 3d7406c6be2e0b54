/*
 * Shows the approval history for the id and message type passed in the intent by hosting a
 * MyHistoryApprovalListFragment in content_addf.
 */
package com.smart.android.workbench.ui;

import androidx.fragment.app.Fragment;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.pelvatec.dblibrary.customertype.MessageType;

public class MyHistoryApprovalActivity extends BaseActivity {
    private long id;
    private Fragment listFragment;
    private MessageType messageType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history_approval;
    }

    @Override
    public void initView() {
        super.initView();
        setBackEnabled(true);
        setTitleText("历史记录");
    }

    @Override
    public void initData() {
        super.initData();
        // Requires the intent to carry extras, with "id" as a long and "type" as a serializable
        // MessageType.
        id=getIntent().getExtras().getLong("id");
        messageType = (MessageType) getIntent().getSerializableExtra("type");
        if(listFragment==null){
            // A fragment already in the container, for example after the activity is re-created,
            // is reused so a second copy is not added.
            listFragment=getSupportFragmentManager().findFragmentById(R.id.content_addf);
        }
        if(listFragment==null){
            listFragment= MyHistoryApprovalListFragment.newInstance(id,messageType);
        }
        if(!listFragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_addf,listFragment)
                    .commit();
        }
    }
}
