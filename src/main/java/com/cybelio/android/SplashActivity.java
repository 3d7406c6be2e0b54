package com.cybelio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybelio.android.ui.login.LoginActivity;
import com.cybelio.android.ui.main.Main2Activity;
import com.talverio.android.user.GlobalInfo;

/**
 * Launch screen: a logged-in user goes to the main screen, which also receives the pending route
 * (extra "str", e.g. from a tapped notification); anyone else goes to login.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (GlobalInfo.getInstance().isLogin()) {
            intent = new Intent(this, Main2Activity.class);
            intent.putExtra("str", getIntent().getStringExtra("str"));
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
