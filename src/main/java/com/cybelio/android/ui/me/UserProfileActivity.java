/*
 * Profile screen that shows the signed-in user's avatar, name, phone, birthday, sex and current
 * organization, and lets the user change them. Every edit follows one path: copy the global user,
 * change one field and send it through updateUser. On success the copy is stored globally and the
 * screen redrawn by refreshUserInfo, which also runs on every resume so edits made on the name and
 * phone screens show on return. An avatar change first passes the camera permission check in the
 * dispatcher, then the image picker, then an upload whose stored key becomes the new avatar
 * address. Switching organization is local only and makes no server call.
 */
package com.cybelio.android.ui.me;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.MD5;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.frame.ui.TakeImageActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

/**
 * onImageReady and onCancel override the base picker's callbacks and receive the outcome of image
 * picking.
 */
public class UserProfileActivity extends TakeImageActivity {

    @BindView(R.id.image_avatar)
    ImageView avatar;

    @BindView(R.id.tv_duty)
    TextView mDuty;

    @BindView(R.id.tv_name)
    TextView name;

    @BindView(R.id.tv_mobile)
    TextView mobile;

    @BindView(R.id.tv_change_org)
    TextView mChangeOrg;

    @BindView(R.id.tv_birthday)
    TextView birthday;

    @BindView(R.id.tv_sex)
    TextView sex;

    @Override
    public void initView() {
        super.initView();
        setTitleText("个人信息");
    }

    @Override
    public void initData() {
        super.initData();
        // The organization label is filled once here; later switches update it directly in the
        // picker callback.
        if (GlobalInfo.getInstance().getOrganize() != null) {
            mChangeOrg.setText(GlobalInfo.getInstance().getOrganize().getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the user again on resume picks up edits saved by the name and phone screens
        // opened from here.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        User user = GlobalInfo.getInstance().getUser();
        name.setText(user.getName());
        setTitleText(user.getName());
        // Without an avatar address, a default image is generated from the name at 52 dp.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.load(getActivity(), user.getAvatar(), avatar);
        } else {
            avatar.setImageBitmap(RongGenerate.generateDefaultAvatar(user.getName(), DisplayUtil.dp2px(52)));
        }
        mobile.setText(user.getPhone());
        // A birthday of zero or less means unset, and the label keeps its layout text.
        if (user.getBirthday() > 0) {
            birthday.setText(DateTime.formatDate(user.getBirthday()));
        }
        sex.setText(user.getUISex());
    }

    @OnClick(2131296957)
    void avatar(View v) {
        // Goes through the permission dispatcher rather than opening the picker directly, so
        // showCamera runs only once camera access is granted.
        UserProfileActivityPermissionsDispatcher.showCameraWithPermissionCheck(UserProfileActivity.this);
    }

    @OnClick(2131296740)
    void name(View v) {
        openActivity(UserNickNameModifyActivity.class);
    }

    @OnClick(2131296739)
    void mobile(View v) {
        openActivity(ChangeMobileActivity.class);
    }

    @OnClick(2131296747)
    void sex(View v) {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        User user = new User(GlobalInfo.getInstance().getUser());
                        // The first item passes true and the second passes false.
                        user.setFormatSex(which == 0);
                        updateUser(user);
                    }
                }).create().show();
    }


    @OnClick(2131296727)
    void changeOrg() {
        List<Organize> organizes = GlobalInfo.getInstance().getUser().getOrganizeList();
        // With no organizations the tap is ignored and no empty picker is shown.
        if (organizes.size() == 0) return;
        showOrganizePicker(organizes);
    }

    private void showOrganizePicker(final List<Organize> organizes) {
        String[] orgs = new String[organizes.size()];
        final long currentOrgId = GlobalInfo.getInstance().getOrganizeId();
        // Defaults to the first entry when the current organization is not in the list; if several
        // entries match, the last one is preselected.
        int selectedIndex = 0;
        for (int i = 0; i < organizes.size(); i++) {
            orgs[i] = organizes.get(i).getName();
            if (currentOrgId == organizes.get(i).getOrganizeId()) {
                selectedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("切换主机构").setSingleChoiceItems(orgs, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Organize org = organizes.get(which);
                // Choosing the organization that is already current only closes the dialog;
                // otherwise the new id is stored globally and the label updated.
                if (org != null && currentOrgId != org.getOrganizeId()) {
                    GlobalInfo.getInstance().setOrganizeId(org.getOrganizeId());
                    mChangeOrg.setText(org.getName());
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @OnClick(2131296725)
    void birthday(View v) {
        long time = GlobalInfo.getInstance().getUser().getBirthday();
        // With no birthday stored, the picker opens on the current day.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        final DateTime dt = new DateTime(time);
        new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePickerDialog months are zero-based, hence the minus one when opening
                        // it and the plus one here. Picking the third month gives month 2, which
                        // is formatted as year-3-day and parsed back to milliseconds.
                        DateTime _dt = new DateTime(String.format(Locale.US, "%d-%d-%d ", year, month + 1, dayOfMonth), "yyyy-MM-dd");
                        User user = new User(GlobalInfo.getInstance().getUser());
                        user.setBirthday(_dt.getTimeInMillis());
                        updateUser(user);
                    }
                }, dt.getYear(), dt.getMonth() - 1, dt.getDay()).show();
    }

    /**
     * Shared by every edit on this screen; it takes the copy that has already been modified.
     */
    private void updateUser(final User user) {
        RemoteLoginSource.updateUser(getActivity(), user, new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData data, @Nullable User savedUser) {
                if (data.isSuccess()) {
                    // The copy that was sent is what gets stored, and the server's returned user
                    // is ignored; a failed reply leaves the display unchanged.
                    GlobalInfo.getInstance().setUser(user);
                    refreshUserInfo();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    /**
     * Cancelling image picking leaves the avatar as it is.
     */
    @Override
    public void onCancel() {

    }


    @Override
    public void onImageReady(final String path) {
        XZNetClient.getInstance().getQiniuToken(getActivity(), new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData data, @Nullable final QiniuToken qiniuToken) {
                // Without a successful token reply nothing is uploaded and the avatar stays as it
                // was.
                if (data.isSuccess() && qiniuToken != null) {
                    // The upload key is a hash of the user id and the current time. For example,
                    // user 42 hashes "42_" followed by the millis, so each upload gets a fresh
                    // name with a .jpg suffix.
                    String key = MD5.hash(String.format(Locale.getDefault(), "%d_%d",
                            GlobalInfo.getInstance().getUser().getId(), System.currentTimeMillis()));
                    File file = new File(path);
                    QiniuUploader.INSTANCE.upload(file, String.format(Locale.getDefault(), "%s.jpg", key), qiniuToken.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                        @Override
                        public void onComplete(String key) {
                            // The key returned by the uploader is appended to a fixed host prefix
                            // to form the avatar address stored on the user.
                            String remoteUrl = String.format("%s/%s", "https://oss.example", key);
                            User user = new User(GlobalInfo.getInstance().getUser());
                            user.setAvatar(remoteUrl);
                            updateUser(user);
                        }
                    });
                }
            }
        });
    }

    void showCamera() {
        // Called by the dispatcher once camera permission is held, and passes a fixed file name to
        // the picker.
        showImagePicker("manageruserlogo.jpg");
    }

    /**
     * Shown when the system reports that a rationale is due; the buttons decide whether the
     * permission request goes ahead.
     */
    void showCameraRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // proceed issues the system permission request, whose result comes back
                        // through onRequestPermissionsResult.
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Both denial paths end in the same settings dialog.
     */
    void onCameraPermissionDenied() {
        showPermissionSettingsDialog();

    }

    void onCameraPermissionNeverAsk() {
        showPermissionSettingsDialog();

    }

    /**
     * Either button closes this screen; the positive one first opens the app's system settings
     * page, where the permission can be granted.
     */
    void showPermissionSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        //to setting
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the dispatcher, which ignores request codes other than its own.
        UserProfileActivityPermissionsDispatcher.onCameraPermissionResult(UserProfileActivity.this, requestCode, grantResults);
    }
}
