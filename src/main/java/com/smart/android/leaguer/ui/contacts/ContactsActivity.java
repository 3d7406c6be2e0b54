/*
 * Hosts the contacts screen as a standalone activity: after the base class sets up the layout, it
 * places a ContactsFragment into the content container.
 */
package com.smart.android.leaguer.ui.contacts;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.leaguer.R;
import com.smart.android.ui.BaseActivity;

public class ContactsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initView() {
        super.initView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Passing true makes the fragment show a back button whose click finishes this activity.
        ContactsFragment workFragment = ContactsFragment.newInstance(true);
        transaction.replace(R.id.content_addf, workFragment, "contact_act");
        transaction.commit();
    }
}
