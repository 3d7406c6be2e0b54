/*
 * Finds the toolbar views by their shared ids and offers setters for the title, the back action
 * and the right-hand buttons, along with a loading dialog that is created on first use.
 * initToolbar, called from initView, installs the Toolbar as the support action bar and wires the
 * back listener to it. BaseActivity calls initView after setContentView, so the views exist by
 * then. Every setter checks its view for null, so calls made before initToolbar, or in layouts
 * without that view, do nothing. The right slot holds either a text button or an image button, and
 * nextTextShown records which was chosen last. The Right methods only forward to the Next methods.
 */
package com.smart.android.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.smart.android.dialog.LoadingDialog;
import com.ralmelin.android.ui.R;
import com.ralmelin.android.ui.ext.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ToolBarActivity extends AppCompatActivity {
    private TextView titleView;
    /**
     * Null until the first showLoading. The same dialog is then reused for every later call.
     */
    protected LoadingDialog loadingDialog;
    private ImageButton nextImageButton;
    private Button nextTextButton;
    /**
     * Starts true. showNextImage clears it and setRightText sets it, so setNextButtonsVisible can
     * tell whether the image button should come back.
     */
    private boolean nextTextShown = true;
    private Toolbar toolbar;
    /**
     * By default, tapping the navigation icon acts like the system back button. initToolbar shows
     * the up arrow only while this listener is non-null.
     */
    protected View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    protected void showLoadingDialog() {
        // Shows the dialog with a null message.
        showLoading(null);
    }

    public int parseColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(colorString);
    }

    public void setBackEnabled(boolean enabled) {
        // This has an effect only after initToolbar has installed a Toolbar as the support action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    protected void setTitleText(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public int getColorById(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    public void setNavigationIconRes(int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }
    }

    public void setNextTextColor(int colorId) {
        if (nextTextButton != null) {
            nextTextButton.setTextColor(getColorById(colorId));
        }
    }

    /**
     * Switches the right slot to image mode: the image is shown, and the text button is hidden and
     * flagged as not in use.
     */
    public void showNextImage(int imageRes) {
        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.VISIBLE);
            nextImageButton.setImageResource(imageRes);
        }

        if (nextTextButton != null) {
            nextTextShown = false;
            nextTextButton.setVisibility(View.GONE);
        }
    }

    /**
     * The String is resolved first, so the String overload of setRightText runs and the call does
     * not loop back into the int overload.
     */
    public void setNextTextRes(@StringRes int res) {
        String s = getString(res);
        setRightText(s);
    }

    public void setRightText(@StringRes int res) {
        setNextTextRes(res);
    }

    public void setRightTextColor(int colorId) {
        setNextTextColor(colorId);
    }

    public void setRightImage(int imageRes) {
        showNextImage(imageRes);
    }

    public void setRightVisible(boolean visible) {
        setNextButtonsVisible(visible);
    }

    public void setRightEnabled(boolean enabled) {
        setNextEnabled(enabled);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setNextClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        setOnBackClickListener(onClickListener);
    }

    public int getResColor(int colorId) {
        return getColorById(colorId);
    }

    /**
     * This takes a colour resource id, while setToolbarBackground takes a packed colour value.
     */
    public void setTitleColor(int colorRes) {
        if (this.titleView != null) {
            this.titleView.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setToolbarBackground(int color) {
        if (toolbar == null) return;

        toolbar.setBackgroundColor(color);
    }

    /**
     * Writes the title into the custom title view instead of the action bar, whose own title
     * initToolbar turns off.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        String s = getString(titleId);
        setTitleText(s);
    }

    /**
     * Does nothing while the activity is finishing, when no dialog was ever created, or when the
     * dialog is not showing.
     */
    protected void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) return;
        if (!loadingDialog.isShowing()) return;

        loadingDialog.dismiss();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The toolbar of a screen whose header image lies under it: a white background that starts
     * fully transparent (the screen fades it in as the header collapses) and no title yet.
     */
    protected void applyToolbarStyle() {
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.WHITE);
            // mutate gives the toolbar its own copy of the drawable, so setting the alpha to 0
            // does not change other views that share it.
            toolbar.getBackground().mutate().setAlpha(0);
        }
        if (titleView != null) {
            titleView.setText("");
        }
    }

    protected void initToolbar() {
        this.titleView = findViewById(R.id.tv_toolbar_title);

        View toolbarView = findViewById(R.id.toolbar);
        // The field is set only when the view with that id really is a Toolbar. Otherwise it stays
        // null and the action bar setup below is skipped.
        if (toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
        }

        nextImageButton = findViewById(R.id.image_toolbar_next);
        nextTextButton = findViewById(R.id.btn_toolbar_next);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // The built-in title is hidden because the text goes into the custom title view.
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(onBackClickListener != null);
                toolbar.setNavigationOnClickListener(onBackClickListener);
            }
        }
    }

    /**
     * The toolbar views are looked up before ButterKnife binds the rest of the layout.
     */
    public void initView() {
        initToolbar();
        ButterKnife.bind(this);
    }

    public void setNextButtonsVisible(boolean visible) {
        if (nextImageButton != null) {
            // The image returns only when image mode was chosen last. For example, after
            // setRightText, passing true leaves the image hidden.
            nextImageButton.setVisibility(visible && !nextTextShown ? View.VISIBLE : View.GONE);
        }

        if (nextTextButton != null) {
            nextTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        // Storing the listener means a later initToolbar uses it. If the toolbar is already found,
        // it is also applied now.
        this.onBackClickListener = onClickListener;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    /**
     * Switches the right slot to text mode, the reverse of showNextImage.
     */
    public void setRightText(String text) {
        if (nextTextButton != null) {
            nextTextShown = true;
            nextTextButton.setVisibility(View.VISIBLE);
            nextTextButton.setText(text);
        }

        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.GONE);
        }
    }

    public void setNextEnabled(boolean enabled) {
        if (nextImageButton != null) {
            nextImageButton.setEnabled(enabled);
        }

        if (nextTextButton != null) {
            nextTextButton.setEnabled(enabled);
        }
    }

    protected void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        // The dialog is created lazily on the first call. The message is updated even when the
        // dialog is already visible, and show is called only when it is not showing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.setMessage(message);
        if (loadingDialog.isShowing()) return;

        loadingDialog.show();
    }

    public void setNextClickListener(View.OnClickListener listener) {
        if (nextImageButton != null) {
            // The same listener is attached to both right-hand buttons, so the handler gets
            // whichever view was clicked.
            ViewExtKt.setOnSingleClickListener(nextImageButton, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    listener.onClick(view);
                    return null;
                }
            });
        }

        if (nextTextButton != null) {
            ViewExtKt.setOnSingleClickListener(nextTextButton, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    listener.onClick(view);
                    return null;
                }
            });
        }
    }

    /**
     * An empty hook that BaseActivity calls right after initView.
     */
    public void initData() {

    }
}
