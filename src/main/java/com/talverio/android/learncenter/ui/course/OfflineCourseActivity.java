/*
 * Shows one offline lesson, picked by the "id" extra, and handles signing in to it. A pull to
 * refresh loads the lesson through LCRemote; the reply fills the info lines, sign-in controls and
 * attachment list, and keeps the LessonPhase that the address tap and sign-in later read. The sign
 * button goes through OfflineCourseActivityPermissionsDispatcher, which calls back here to ask for
 * camera access before starting SignScanActivity; the scanned text from onActivityResult is then
 * sent with the lesson id. Attachments open in a file viewer, image gallery or web page by file
 * type.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.Frame;
import com.talverio.android.learncenter.ui.v2.AccessoryAdapter;
import com.talverio.android.learncenter.ui.v2.SignScanActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FilePhotoGallerySimpleActivity;

import permissions.dispatcher.PermissionRequest;

/**
 * 线下课页面
 */
public class OfflineCourseActivity extends BaseActivity {
    @BindView(R.id.pull_refresh_view)
    PullRefreshView mPullRefreshView;
    @BindView(R.id.listview)
    NoScrollListView mNoScrollListView;

    @BindView(R.id.tv_subject)
    TextView mSubject;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.tv_name)
    TextView mTeacherName;
    @BindView(R.id.tv_sign)
    TextView mSign;
    @BindView(R.id.ll_package)
    LinearLayout mPackage;
    @BindView(R.id.tv_sign_status)
    TextView mSignStatus;
    @BindView(R.id.ll_sign)
    View mSignView;
    /**
     * Created once, on the first load that has attachments.
     */
    private AccessoryAdapter accessoryAdapter;
    /**
     * Set by the first successful load; address() returns early while it is null, and submitSignIn
     * expects it to be set.
     */
    private LessonPhase lessonPhase;

    @Override
    protected int getLayoutId() {
        return R.layout.lc_activity_offline_course;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("线下课详情");
        // Only pull-down refresh is used; each refresh reloads the whole lesson.
        mPullRefreshView.disableLoadMore();
        mPullRefreshView.setIXListViewListener(new PullRefreshView.IXListViewListener() {
            @Override
            public void onRefresh(PullRefreshView view) {
                loadCourseData();
            }

            @Override
            public void onLoadMore(PullRefreshView view) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPullRefreshView.startRefresh();
        mNoScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked Accessory's name decides the route: FILE opens the file viewer with
                // name and URL, IMAGE opens the gallery with one-item URL and name lists starting
                // at index 0, and anything else loads the URL in a web page.
                Accessory item = (Accessory) parent.getAdapter().getItem(position);
                if (ExplorUtils.getFileType(item.getName()) == FileType.FILE) {
                    BaseFileActivity.Factory factory =
                            new BaseFileActivity.Factory(getActivity(), FilePhotoGallerySimpleActivity.class).setBackGroundColor(R.color.colorPrimary)
                                    .setFFile(new BaseFileActivity.FFile(item.getName(), item.getUrl()));
                    factory.start();
                    return;
                } else if (ExplorUtils.getFileType(item.getName()) == FileType.IMAGE) {
                    //跳转图片浏览
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(item.getUrl());
                    ArrayList<String> imageNames = new ArrayList<>();
                    imageNames.add(item.getName());
                    Intent intent = new Intent(getActivity(), PhotoGallerySimpleActivity.class);
                    intent.putExtra("id", 0);
                    intent.putExtra("listData", imageUrls);
                    intent.putExtra("listData_2", imageNames);
                    startActivity(intent);
                } else {
                    WebActivity.start(getActivity(), item.getUrl());
                }
            }
        });
    }

    private void loadCourseData() {
        Intent intent = getIntent();
        // A missing extra gives id 0, which is still sent in the request.
        long id = intent.getLongExtra("id", 0);
        LCRemote.getLessonPhase(getActivity(), id, new INetCallBack<LessonPhase>() {
            @Override
            public void onResponse(ResponseData data, @Nullable LessonPhase lessonPhase) {
                // Stopped before any check so the refresh indicator ends on failures and empty
                // replies too.
                mPullRefreshView.stopRefresh();
                if (data.isSuccess()) {
                    // A successful reply without a lesson leaves the page as it was.
                    if (lessonPhase == null) {
                        return;
                    }
                    OfflineCourseActivity.this.lessonPhase = lessonPhase;

                    mSubject.setText(buildInfoText(String.format("主题  %s", lessonPhase.getLessonName())));
                    mTime.setText(buildInfoText(String.format("时间  %s", lessonPhase.getTime())));
                    mAddress.setText(buildInfoText(String.format("地址  %s", lessonPhase.getAddress())));
                    mTeacherName.setText(buildInfoText(String.format("老师  %s", lessonPhase.getSpeakerName())));

                    // Example: signStatus 1 enables the button and picks label index 1 (1 % 4);
                    // any other status leaves it disabled while showing the label at status % 4.
                    mSign.setEnabled(lessonPhase.getSignStatus() == 1);
                    String statusLabel = signStatusLabels[lessonPhase.getSignStatus() % signStatusLabels.length];
                    mSign.setText(statusLabel);
                    // The status line follows isLearn: 1 shows the signed text, anything else the
                    // unsigned text.
                    mSignStatus.setText(lessonPhase.getIsLearn() == 1 ? "已签到" : "未签到");

                    // isSign == 1 shows both the sign button and its row; any other value hides
                    // both.
                    mSign.setVisibility(lessonPhase.getIsSign() == 1 ? View.VISIBLE : View.GONE);
                    mSignView.setVisibility(lessonPhase.getIsSign() == 1 ? View.VISIBLE : View.GONE);
                    // A null or empty attachment list hides the whole attachment section.
                    if (lessonPhase.getAccessory() == null || lessonPhase.getAccessory().isEmpty()) {
                        mPackage.setVisibility(View.GONE);
                    } else {
                        mPackage.setVisibility(View.VISIBLE);
                        // Set only on the first non-empty result, so later refreshes keep the
                        // adapter and the list it was built with.
                        if (accessoryAdapter == null) {
                            accessoryAdapter = new AccessoryAdapter(getActivity(), lessonPhase.getAccessory());
                            mNoScrollListView.setAdapter(accessoryAdapter);
                        }
                    }
                    // When isSign is 0, the lesson's education id is sent through learnLesson
                    // after the page is filled.
                    if (lessonPhase.getIsSign() == 0) {
                        LCRemote.learnLesson(getActivity(), lessonPhase.getEducationLessonId(), new INetCallBack() {
                            @Override
                            public void onResponse(ResponseData data, @Nullable Object result) {
                                if (data.isSuccess()) {

                                }
                            }
                        });
                    }
                }
            }
        });
    }

    // Greys out the value that follows the four-character label
    SpannableString buildInfoText(String text) {
        // Every label format in loadCourseData is two characters and two spaces, so for a value of
        // length 6 the text has length 10 and the grey span covers offsets 4 to 10.
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(getResColor(R.color.color_99)), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Indexed by signStatus % 4, so statuses 0 to 3 get their own label and 5 wraps to the same
     * label as 1.
     */
    static final String[] signStatusLabels = new String[]{
            "未到签到时间",
            "扫码签到",
            "未签到，已过签到时间",
            "已签到"
    };

    /**
     * Camera access is checked first; the dispatcher calls startSignScan only once permission is
     * granted.
     */
    @OnClick(R.id.tv_sign)
    void sign() {
        OfflineCourseActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
    }

    /**
     * Not cancelable, so the user must pick a button; both buttons close this activity, the
     * positive one after opening settings.
     */
    void showCameraPermissionSettingsDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens this app's own settings page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Deny calls request.cancel, which leads to onCameraPermissionDenied and the settings dialog;
     * Allow calls request.proceed, which asks the system for the camera permission.
     */
    void showRationaleDialog(final PermissionRequest request) {

        new AlertDialog.Builder(this).setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * Request code 4109 is what onActivityResult matches to recognise the scan result.
     */
    void startSignScan() {
        startActivityForResult(new Intent(getActivity(), SignScanActivity.class), 4109);
    }

    /**
     * A plain denial and a permanent one both end in the same settings dialog.
     */
    void onCameraPermissionDenied() {
        showCameraPermissionSettingsDialog();
    }

    void onCameraPermissionNeverAsk() {
        showCameraPermissionSettingsDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on request code 0, the code it used when asking for the camera.
        OfflineCourseActivityPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan result with non-empty text in the "uri" extra leads to a sign-in
        // request; cancelled scans and empty text do nothing.
        if (resultCode == RESULT_OK && requestCode == 4109) {
            if (data == null) {
                return;
            }
            String message = data.getStringExtra("uri");
            if (!TextUtils.isEmpty(message)) {
                submitSignIn(message);
            }
        }
    }

    private void submitSignIn(String scanData) {
        // Sends the scanned text with the lesson's education id; lessonPhase must already be set
        // by loadCourseData.
        LCRemote.signLesson(getActivity(), scanData, lessonPhase.getEducationLessonId(), new INetCallBack() {
            @Override
            public void onResponse(ResponseData data, @Nullable Object result) {
                // Failures show nothing; on success the status text and button change only after
                // the confirmation dialog's button is pressed.
                if (data.isSuccess()) {
                    new AlertDialog.Builder(getActivity()).setMessage("签到成功").setPositiveButton("确认", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mSignStatus.setText("已签到");
                                    mSign.setVisibility(View.GONE);
                                }
                            }).create().show();
                }
            }
        });

    }

    /**
     * Checks for the map app with this package name; address() prefers it over the other one.
     */
    public static boolean isBaiduMapInstalled() {
        return isPackageInstalled("com.baidu.BaiduMap");
    }

    public static boolean isAmapInstalled() {
        return isPackageInstalled("com.autonavi.minimap");
    }

    /**
     * An app counts as installed when PackageManager knows it (another app's data directory is
     * not visible on current Android).
     */
    private static boolean isPackageInstalled(String packagename) {
        // Takes its Context from Frame.getInstance() so this static check needs no activity;
        // getPackageInfo throws NameNotFoundException for an unknown package, which becomes false.
        try {
            return Frame.getInstance().getContext().getPackageManager().getPackageInfo(packagename, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick(R.id.tv_address)
    void address() {
        if (lessonPhase == null) {
            return;
        }
        // Both apps are checked up front; the first one found wins, and the second is used only
        // when the first is missing.
        boolean baiduMapInstalled = isBaiduMapInstalled();
        boolean amapInstalled = isAmapInstalled();
        if (baiduMapInstalled) {
            Intent intent = new Intent();
            // The address goes through Uri.encode so spaces and symbols survive in the query; for
            // example a space becomes %20.
            intent.setData(Uri.parse(String.format("baidumap://map/geocoder?src=%s&address=%s",
                    getPackageName(), Uri.encode(lessonPhase.getAddress()))));
            startActivity(intent);
        } else if (amapInstalled) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(String.format(
                    "androidamap://poi?sourceApplication=%s&keywords=%s&dev=0",
                    getPackageName(), Uri.encode(lessonPhase.getAddress()))));
            startActivity(intent);
        } else {
            // With neither map app installed, only a toast is shown.
            showToast("未安装百度地图或高德地图");
        }
    }
}
