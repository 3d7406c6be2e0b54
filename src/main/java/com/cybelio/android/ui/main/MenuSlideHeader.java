package com.cybelio.android.ui.main;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybelio.android.R;
import com.cybelio.android.ui.me.SettingActivity;
import com.cybelio.android.ui.me.UserProfileActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyActivity;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;

/**
 * Drawer header: refreshes user details each time the drawer opens, and opens settings, messages
 * or the user profile on click.
 */
public class MenuSlideHeader implements DrawerLayout.DrawerListener, View.OnClickListener {
    public static MenuSlideHeader create(Context context, DrawerLayout drawerLayout, View header) {
        return new MenuSlideHeader(context, drawerLayout, header);
    }

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_org)
    TextView orgView;
    @BindView(R.id.image_message)
    ImageView mMessage;

    private Context context;
    private DrawerLayout drawer;

    private MenuSlideHeader(Context context, DrawerLayout drawerLayout, View header) {
        this.context = context;
        // Binds the annotated fields before any listener can use them.
        ButterKnife.bind(this, header);
        this.drawer = drawerLayout;
        this.drawer.addDrawerListener(this);

        header.findViewById(R.id.image_setting).setOnClickListener(this);
        header.findViewById(R.id.image_message).setOnClickListener(this);
        header.findViewById(R.id.rl_user).setOnClickListener(this);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        User user = GlobalInfo.getInstance().getUser();
        if (null == user) {
            return;
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.loadAvatar(drawerView.getContext(), user.getAvatar(), mAvatar);
        } else {
            // Without an avatar URL, an avatar is generated from the name at 60 dp.
            mAvatar.setImageBitmap(
                    RongGenerate.generateDefaultAvatar(user.getName(), DisplayUtil.dp2px(60)));
        }

        mName.setText(user.getName());
        // The end-side drawable shows the sex icon next to the name.
        mName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                user.isMan() ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman, 0);

        // The organize name is updated only when an organize is set; otherwise the previous text
        // stays.
        if (null != GlobalInfo.getInstance().getOrganize()) {
            orgView.setText(GlobalInfo.getInstance().getOrganize().getName());
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Used by Main2Activity as an anchor for the unread badge.
     */
    public ImageView getMessage() {
        return mMessage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.image_message:
                context.startActivity(new Intent(context, MessageNotifyActivity.class));
                break;
            case R.id.rl_user:
                context.startActivity(new Intent(context, UserProfileActivity.class));
                break;
        }
    }
}
