/*
 * Profile tab. On each resume it asks the server for fresh user info and stores it globally. It
 * then redraws the name, avatar and organization from the stored state. Its entries open the
 * profile and settings screens, a coming-soon dialog, and an organization picker. The picker
 * stores the chosen organization and posts OrgChangeEvent on the default EventBus. Registration
 * happens in initView and unregistration in onDestroyView, so each view creation is paired with
 * one teardown.
 */
package com.cybelio.android.ui.me;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.model.event.OrgChangeEvent;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeFragment extends BaseFragment {


    @BindView(R.id.tv_nickname)
    TextView mNickNameView;

    @BindView(R.id.tv_org)
    TextView mOrg;

    @BindView(R.id.tv_unread)
    TextView mUnRead;

    @BindView(R.id.tv_work_center)
    TextView mBadge;

    @BindView(R.id.avatar)
    ImageView imageView;

    @BindView(R.id.tv_change_org)
    TextView mChangeOrg;

    @BindView(R.id.tv_message)
    TextView mMessage;

    @BindView(R.id.image_tip)
    TextView mImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitleText("个人中心");
        // Must stay paired with the unregister in onDestroyView, because EventBus throws if this
        // object registers again while still registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The response only updates the stored user. The views below are drawn from what is stored
        // now, so fetched changes appear on the next resume.
        RemoteLoginSource.getUserInfo(getActivity(), new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData responseData, User user) {
                if (responseData.isSuccess()){
                    GlobalInfo.getInstance().setUser(user);
                }
            }
        });
        if (GlobalInfo.getInstance().isLoggedIn()) {
            // The organization is checked for null on each read, so a logged-in user without one
            // keeps the previous label.
            if (GlobalInfo.getInstance().getOrganize() != null) {
                mChangeOrg.setText(GlobalInfo.getInstance().getOrganize().getName());
            }
            // The placeholder avatar depends on the stored user's gender.
            ImageLoader.loadWithPlaceholder(getActivity(), GlobalInfo.getInstance().getUser().getAvatar(), imageView,
                    GlobalInfo.getInstance().getUser().isMan() ? R.drawable.image_avatar_default_teacher_man : R.drawable.image_avatar_default_teacher_woman);
            mNickNameView.setText(GlobalInfo.getInstance().getUser().getName());
            if (GlobalInfo.getInstance().getOrganize() != null) {
                mOrg.setText(GlobalInfo.getInstance().getOrganize().getName());
            }
        } else {
            // When logged out, the name and organization are cleared and a default avatar is
            // shown.
            mNickNameView.setText(null);
            imageView.setImageResource(R.drawable.avatar);
            mOrg.setText(null);
        }
    }
    /**
     * Bound by raw resource id to open the user profile screen.
     */
    @OnClick(2131296755)
    void profile(View v) {
        openActivity(UserProfileActivity.class);
    }

    /**
     * Shows a coming-soon message with one button and no action.
     */
    @OnClick(2131297206)
    void smartDevices(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("敬请期待").setPositiveButton("好的", null).show();
    }

    // Only offers switching when the user belongs to at least two organizations
    @OnClick(2131296727)
    void changeOrg() {
        List<Organize> organizes = GlobalInfo.getInstance().getUser().getOrganizeList();
        // A null list returns here without showing any dialog.
        if (organizes == null || organizes.size() < 2) {
            return;
        }
        showOrganizeDialog(organizes);
    }

    @OnClick(2131297200)
    void setting(View v) {
        openActivity(SettingActivity.class);
    }

    private void showOrganizeDialog(final List<Organize> organizes) {
        String[] items = new String[organizes.size()];
        int i = 0;
        // The id is captured once, so onClick compares against the organization current when the
        // dialog opened. Example: organizations with ids 5 and 9 and a current id of 9 pre-select
        // index 1. If none match, index 0 stays selected.
        final long currentOrganizeId = GlobalInfo.getInstance().getOrganizeId();
        int selected = 0;
        for (; i < organizes.size(); i++) {
            items[i] = organizes.get(i).getName();
            if (currentOrganizeId == organizes.get(i).getOrganizeId()) {
                selected = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("切换机构").setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Organize organize = organizes.get(which);
                // Picking the current organization only closes the dialog. A different one updates
                // both labels and notifies other subscribers through the event.
                if (organize != null && currentOrganizeId != organize.getOrganizeId()) {
                    GlobalInfo.getInstance().setOrganizeId(organize.getOrganizeId());
                    mChangeOrg.setText(organize.getName());
                    mOrg.setText(organize.getName());
                    EventBus.getDefault().post(new OrgChangeEvent());
                }
                // Dismissing here closes the dialog on the first pick, because single-choice items
                // do not close it themselves.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
