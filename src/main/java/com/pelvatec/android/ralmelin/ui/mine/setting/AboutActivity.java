/*
 * Shows the about page as a WebFragment placed in the fragment container once the view is built.
 * Its URL joins the "h5" host from HostSdk, the about route and a version query.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting;

import androidx.fragment.app.FragmentTransaction;

import com.zalrirex.student.R;
import com.smart.android.host.HostSdk;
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The URL becomes "<h5 host>/h5/#/app/about?version=v1.8.5". The query follows the #
        // fragment, so it belongs to the hash route rather than to the page request.
        transaction.replace(R.id.fragment, WebFragment.newInstance(String.format(
                "%s?version=v%s",
                HostSdk.instance.getHost("h5") + "/h5/#/app/about",
                "1.8.5"
        )), "tag");
        transaction.commit();
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.settings_items_about_us);
    }
}
