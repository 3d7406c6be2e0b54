/*
 * The title bar helper for fragments. It looks up the bar's views by shared ids in the fragment's
 * root view and offers setters for the title, the back button and the right-hand buttons.
 * initTitleBar must run first, and BaseFragment calls it from initView. Every setter checks its
 * view for null, so a layout without that view ignores the call. Here the bar is a RelativeLayout
 * with its own back ImageButton, not a Toolbar.
 */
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
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton nextImageButton;
    private Button nextTextButton;

    protected void initTitleBar(View rootView) {
        View toolbarView = rootView.findViewById(R.id.toolbar);
        // The bar is made visible only when the view with that id is a RelativeLayout. In any
        // other case getTitleBar returns null.
        if (toolbarView instanceof RelativeLayout) {
            toolbarLayout = (RelativeLayout) toolbarView;
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        titleView = rootView.findViewById(R.id.tv_toolbar_title);
        backButton = rootView.findViewById(R.id.image_toolbar_previous);
        nextImageButton = rootView.findViewById(R.id.image_toolbar_next);
        nextTextButton = rootView.findViewById(R.id.btn_toolbar_next);
    }

    public RelativeLayout getTitleBar() {
        return toolbarLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the image button only, never the text button.
     */
    public View getRightView() {
        return nextImageButton;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** An icon right of the title; 0 removes it. */
    public void setTitleIcon(int iconRes) {
        if (titleView != null) {
            // The four drawable slots are start, top, end and bottom, so only the slot after the
            // text is set. A value of 0 means no drawable.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    public void setBackVisible(boolean visible) {
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // the chip centre's title bar sets its back icon and shows its right button
    public void setLeftIcon(int iconRes) {
        if (backButton != null) {
            backButton.setImageResource(iconRes);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the text button is affected. The image button keeps its current visibility.
     */
    public void setRightVisible(boolean visible) {
        if (nextTextButton != null) {
            nextTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /** The right image button shows the icon; 0 hides it. */
    public void setRightIcon(int iconRes) {
        if (nextImageButton != null) {
            // For example, passing 0 skips setImageResource and hides the button. A positive id
            // sets the image and shows it.
            if (iconRes > 0) {
                nextImageButton.setImageResource(iconRes);
            }
            nextImageButton.setVisibility(iconRes > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The right text button shows the text; the right image button hides. */
    public void setRightText(String text) {
        if (nextTextButton != null) {
            nextTextButton.setVisibility(View.VISIBLE);
            nextTextButton.setText(text);
        }
        // The two right-hand buttons are exclusive: showing the text hides the image.
        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.GONE);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        // The same listener serves both right-hand buttons.
        if (nextImageButton != null) {
            nextImageButton.setOnClickListener(listener);
        }
        if (nextTextButton != null) {
            nextTextButton.setOnClickListener(listener);
        }
    }
}
