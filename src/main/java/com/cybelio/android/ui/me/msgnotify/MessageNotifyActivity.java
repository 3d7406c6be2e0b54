package com.cybelio.android.ui.me.msgnotify;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;

/**
 * The notification centre: hosts MessageNotifyListFragment, which draws its own title bar.
 */
public class MessageNotifyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_notoolbar;
    }

    @Override
    public void initData() {
        super.initData();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, MessageNotifyListFragment.newInstance(), "message_notify")
                .commit();
    }
}
