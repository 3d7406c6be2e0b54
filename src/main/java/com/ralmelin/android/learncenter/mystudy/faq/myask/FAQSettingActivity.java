/*
 * A settings screen with one switch that controls whether the FAQ button is shown. The switch
 * state is stored inverted, as a "closed" flag in AppData.
 */
package com.ralmelin.android.learncenter.mystudy.faq.myask;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.storage.AppData;

public class FAQSettingActivity extends BaseActivity {

    Switch onOffSwitcher;

    public static void start(Context context) {
        Intent intent = new Intent(context, FAQSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.faq_activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.personal_center_item_settings);
        onOffSwitcher = findViewById(R.id.s_faq);
        // Checked means not closed, so the switch shows the negation of the stored flag.
        onOffSwitcher.setChecked(!AppData.instance.isFaqButtonClosed());

        // The listener is attached after the initial setChecked, so loading the stored value does
        // not write it back.
        onOffSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is saved at once. There is no separate save step.
                AppData.instance.setFaqButtonClosed(!isChecked);
            }
        });
    }
}
