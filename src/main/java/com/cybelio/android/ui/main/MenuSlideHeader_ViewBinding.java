package com.cybelio.android.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

/**
 * Assigns the four header views of MenuSlideHeader. findRequiredViewAsType throws if an id is
 * missing or has another type.
 */
public class MenuSlideHeader_ViewBinding implements Unbinder {
    private MenuSlideHeader target;

    @UiThread
    public MenuSlideHeader_ViewBinding(MenuSlideHeader target, View source) {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.orgView = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'orgView'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'mMessage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuSlideHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mName = null;
        target.orgView = null;
        target.mMessage = null;
    }
}
