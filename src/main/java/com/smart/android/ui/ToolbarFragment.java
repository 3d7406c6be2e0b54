package com.smart.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralmelin.android.ui.R;

public abstract class ToolbarFragment extends Fragment {

    private RelativeLayout toolbarLayout;

    /**
     * Only a RelativeLayout under R.id.toolbar is kept and made visible; a view of any other type
     * is left untouched.
     */
    protected void initToolbar(View rootView) {
        View toolbarView = rootView.findViewById(R.id.toolbar);
        if (toolbarView instanceof RelativeLayout) {
            toolbarLayout = (RelativeLayout) toolbarView;
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        TextView titleView = rootView.findViewById(R.id.tv_toolbar_title);
        ImageButton backButton = rootView.findViewById(R.id.image_toolbar_previous);
        ImageButton nextImageButton = rootView.findViewById(R.id.image_toolbar_next);
        Button nextTextButton = rootView.findViewById(R.id.btn_toolbar_next);
    }


}
