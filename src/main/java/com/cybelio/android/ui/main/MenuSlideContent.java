package com.cybelio.android.ui.main;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cybelio.android.model.SlideBar;
import com.cybelio.android.model.UserPermission;
import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Fills the drawer's upper vertical and lower horizontal menus from the user's permissions. Both
 * adapters report selection to this object.
 */
public class MenuSlideContent implements DrawerLayout.DrawerListener, SlideMenuAdapter.OnNavigationItemSelectedListener {
    public static MenuSlideContent create(Context context, DrawerLayout drawerLayout,
                                          RecyclerView upMenu, RecyclerView downMenu) {
        return new MenuSlideContent(context, drawerLayout, upMenu, downMenu);
    }

    // drawer layout
    private DrawerLayout drawer;
    // context instance
    private Context context;
    // up menu list
    private RecyclerView upMenu;
    // down menu list
    private RecyclerView downMenu;
    // up menu sdapter instance
    private SlideMenuAdapter upAdapter;
    // down menu adapter instance
    private SlideMenuAdapter downAdapter;

    private MenuSlideContent(Context context, DrawerLayout drawerLayout,
                             RecyclerView upMenu, RecyclerView downMenu) {
        this.context = context;
        this.drawer = drawerLayout;
        // Listens to the drawer so permissions are reloaded on every open.
        this.drawer.addDrawerListener(this);

        this.upMenu = upMenu;
        this.downMenu = downMenu;

        initMenus();
    }

    private void initMenus() {
        upMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        upMenu.setAdapter(upAdapter = new SlideMenuAdapter());
        upAdapter.setItemSelectedListener(this);

        // The bottom menu scrolls horizontally, and every item gets a 20 dp gap on its right.
        downMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        downMenu.setAdapter(downAdapter = new SlideMenuAdapter(true));
        downAdapter.setItemSelectedListener(this);
        downMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 0, DisplayUtil.dp2px(20), 0);
            }
        });

        // 加载权限数据
        loadPermissions();
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // A clickable drawer view consumes touches, so taps do not reach the content underneath.
        drawerView.setClickable(true);
        loadPermissions();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    private void loadPermissions() {
        RemoteDataSource.fetchUserPermission(context, new INetCallBack<UserPermission>() {
            @Override
            public void onResponse(ResponseData data, @Nullable UserPermission permission) {
                if (data.isSuccess()) {
                    if (null == permission) {
                        return;
                    }

                    // Lists are replaced as a whole. A failed request or a null body leaves the
                    // previous menus unchanged.
                    upAdapter.getItems().clear();
                    upAdapter.getItems().addAll(permission.getUpList());
                    upAdapter.notifyDataSetChanged();

                    downAdapter.getItems().clear();
                    downAdapter.getItems().addAll(permission.getDownList());
                    downAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemSelected(SlideBar slide) {
        // Only routes containing "/android/" are navigated, with the menu code stored first, as the
        // tasks' routes are (a web route opens its page). Any other route shows a toast saying the
        // route is invalid or permission is missing.
        if (!TextUtils.isEmpty(slide.getAndroid()) && slide.getAndroid().contains("/android/")) {
            GlobalInfo.getInstance().setMenuCode(slide.getCode());
            RouterHelper.open(context, slide.getAndroid());
        } else {
            ToastUtils.show("路由无效或权限不足");
        }
    }
}
