/*
 * Shows the about page in a web fragment placed in the layout's fragment container, under a fixed
 * screen title.
 */
package com.cybelio.android.ui.me;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebFragment;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }


    @Override
    public void initView() {
        super.initView();
        setTitleText("关于我们");
    }

    @Override
    public void initData() {
        super.initData();
        // replace keeps a single web fragment in the container. A fixed version string fills the
        // placeholder in the page address.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, WebFragment.newInstance(String.format("http://about.example/admin/static/h5/about.html?version=v%s&apptype=101",
                        "2.9.0")), "tag").commit();
    }
}
