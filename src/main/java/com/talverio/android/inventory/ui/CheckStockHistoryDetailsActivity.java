/*
 * Shows the details of one stock check in two tabs, each hosting a fragment built from the "id"
 * extra of the intent. Each fragment is created the first time its tab is chosen and is added to
 * content_addf once; after that, switching tabs hides the current fragment and shows the other, so
 * each fragment keeps its state. initView registers the tab listener before initData reads the id
 * and opens the first tab.
 */
package com.talverio.android.inventory.ui;

import androidx.fragment.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;

public class CheckStockHistoryDetailsActivity extends BaseActivity {

    @BindView(R.id.rg)
    RadioGroup rBtn;
    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_two)
    RadioButton rb_two;

    /**
     * The fragment currently shown in content_addf; switchFragment hides it before showing the
     * next one.
     */
    private Fragment currentFragment;
    private Fragment hufFragment;
    private Fragment manFragment;
    /**
     * Stock check id from the intent, 0 when the extra is missing.
     */
    private long checkId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_stock_history_details;
    }

    @Override
    public void initView() {
        super.initView();
        rBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkId) {
                // The listener parameter checkId shadows the field, so the field is read through
                // CheckStockHistoryDetailsActivity.this.
                if (checkId == R.id.rb_one) {
                    if (hufFragment == null)
                        hufFragment = CheckStockHistoryDetailsHufFragment.newInstance(CheckStockHistoryDetailsActivity.this.checkId);
                    switchFragment(hufFragment);
                } else if (checkId == R.id.rb_two) {
                    if (manFragment == null)
                        manFragment =  CheckStockHistoryDetailsManFragment.newInstance(CheckStockHistoryDetailsActivity.this.checkId);
                    switchFragment(manFragment);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Read before showDefaultFragment, because newInstance captures the id when the first
        // fragment is built.
        checkId = getIntent().getLongExtra("id",0);
        showDefaultFragment();
    }

    private void showDefaultFragment() {
        rBtn.check(R.id.rb_one);
        if(hufFragment==null)
            hufFragment = CheckStockHistoryDetailsHufFragment.newInstance(CheckStockHistoryDetailsActivity.this.checkId);
        // The isAdded check keeps the first fragment from being added twice when the check
        // listener has already added it.
        if (!hufFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_addf, hufFragment).commit();
            currentFragment = hufFragment;
        }
    }

    private void switchFragment(Fragment to) {
        // Choosing the tab that is already shown changes nothing.
        if (currentFragment == to)
            return;
        if (!to.isAdded()) {   // 先判断是否被add过
            getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.content_addf, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        // Recorded after the transaction, so the next switch hides this fragment.
        currentFragment = to;
    }
}
