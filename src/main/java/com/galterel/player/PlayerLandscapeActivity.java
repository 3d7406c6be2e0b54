/*
 * Hosts a PlayerFragment in the player_fragment container under the tag "_player". The fragment
 * plays the url from the launching intent's "url" extra and is given the static completion
 * listener.
 */
package com.galterel.player;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class PlayerLandscapeActivity extends AppCompatActivity {
    private static OnPlayCompletedListener completionListener;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_player_player_activity);
        PlayerFragment fragment = PlayerFragment.newInstance(getIntent().getStringExtra("url"), completionListener);
        // replace() swaps out any fragment already in the container, so each onCreate ends with
        // exactly one player fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.player_fragment, fragment, "_player").commit();
    }

    public static interface OnPlayCompletedListener {
        void onPlayCompleted();
    }
}
