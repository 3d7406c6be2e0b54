/*
 * Shows the player in a short portrait strip and turns the whole activity to landscape for
 * fullscreen. The cb_fullscreen toggle drives toggleFullscreen, which tells
 * OrientationSensorHelper to enter or exit and requests the opposite orientation.
 * onConfigurationChanged then resizes rootLayout and sets or clears the fullscreen window flag. In
 * landscape, back unchecks the toggle instead of leaving, and a click on the outer view finishes
 * the activity. The screen stays on while the activity is open, and the helper is released on
 * destroy.
 */
package com.ralmelin.android.learncenter.common.widget.player.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.widget.SpeedPlayer;
import com.ralmelin.android.learncenter.common.widget.player.OrientationSensorHelper;
import com.ralmelin.android.ui.ext.ViewExtKt;

/**
 * Fullscreen here comes from rotating this activity with the toggle, not from the inherited
 * fullscreen window. That button is hidden in initFullscreenToggle.
 */
public class TranslucentPlayActivity extends PlayerLandscapeActivity {

    /**
     * Container whose height switches between match_parent in landscape and 211 dp in portrait.
     */
    protected RelativeLayout rootLayout;

    protected OrientationSensorHelper orientationHelper;

    protected ImageView fullscreenIcon;

    /**
     * Its checked state is the fullscreen state; checking it requests landscape and unchecking it
     * requests portrait.
     */
    protected ToggleButton fullscreenToggle;
    @Override
    public void onBackPressed() {
        // In landscape, unchecking the toggle makes its listener rotate back to portrait. Only in
        // portrait does back reach the parent, which still closes a window fullscreen first if one
        // is open.
        if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            fullscreenToggle.setChecked(false);

        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
            rootLayout.setLayoutParams(layoutParams);
            //全屏隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            // Portrait strip height in px. At density 2.0, 211 dp becomes 422 px; the int cast
            // drops fractions, so 211 × 2.625 = 553.875 gives 553.
            layoutParams.height=(int) dp2px(this,211f);
            rootLayout.setLayoutParams(layoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Light status bar icons need API 23, so older devices only get the layout-fullscreen
            // flag; on both paths content stays laid out under the status bar.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_translucent_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFullscreenToggle uses player, so it runs only after super.onCreate.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initFullscreenToggle();
    }

    private void initFullscreenToggle(){
        rootLayout = findViewById(R.id.fl_parent);
        orientationHelper = new OrientationSensorHelper(this);
        // The inherited button is emptied and made invisible rather than gone, so it still keeps
        // its place in the layout.
        player.getFullscreenButton().setImageDrawable(null);
        player.getFullscreenButton().setVisibility(View.INVISIBLE);
        fullscreenToggle = findViewById(R.id.cb_fullscreen);
        fullscreenIcon = findViewById(R.id.iv_fullscreen);
        // Every check change, whether from the user or from onBackPressed, goes through
        // toggleFullscreen.
        fullscreenToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
           toggleFullscreen();
         });
        // The overlay icon shows and hides together with the player's controls.
        player.setOnControlViewVisibilityChangedListener(new SpeedPlayer.OnControlViewVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                fullscreenIcon.setVisibility(visible?View.VISIBLE:View.GONE);
            }
        });
        // Clicks on the outer area call finish directly and do not go through onBackPressed.
        ViewExtKt.setOnSingleClickListener(findViewById(R.id.outer), view -> {
            finish();
            return null;
        });
    }

    private void toggleFullscreen() {
        // The toggle and icon are hidden when entering fullscreen and shown again after exiting.
        if (fullscreenToggle.isChecked()){
            fullscreenToggle.setVisibility(View.GONE);
            fullscreenIcon.setVisibility(View.GONE);
            orientationHelper.enterFullscreen(true);
        }else {
            orientationHelper.exitFullscreen(true);
            fullscreenToggle.setVisibility(View.VISIBLE);
            fullscreenIcon.setVisibility(View.VISIBLE);
        }
        // The target is chosen from the current configuration, not from the toggle: landscape
        // requests portrait and portrait requests landscape, while any other value requests
        // nothing.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation==Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(currentOrientation== Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }



    /**
     * Multiplies by display density without rounding; callers decide how to round.
     */
    protected static float dp2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }


    @Override
    public void onPause() {
        // Clearing the pending transition before pausing stops any animation as the activity
        // leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a repeated call from releasing the helper twice.
        if (orientationHelper!=null) {
            orientationHelper.release();
            orientationHelper = null;
        }
    }
}
