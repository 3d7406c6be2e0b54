/*
 * Shows which student a scanned UHF chip belongs to and lets the user unbind the chip or scan
 * another one. On start it runs the microphone permission check. If that succeeds, the shared
 * UHFReader is initialised and this activity is registered as its listener; the activity then
 * loads chip info for the uid passed in the launch intent. The retry button opens a
 * CodeDiscernDialog whose Next button triggers a tag read. Reader callbacks update that dialog
 * only while it is open, and a non-empty read result closes it and reloads the screen for the new
 * uid. The listener is removed in onDestroy.
 */
package com.talverio.android.chip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.uhf.IvrJackCompatAdapter;
import com.smart.android.uhf.UHFReader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R;
import com.talverio.android.chip.R2;
import com.talverio.android.chip.bean.UHFChip;
import com.talverio.android.chip.net.ChipRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import permissions.dispatcher.PermissionRequest;

public class ChipDiscernResultActivity extends BaseActivity implements IvrJackCompatAdapter {

    @BindView(R2.id.tv_code)
    TextView mCode;

    @BindView(R2.id.tv_student)
    TextView mStudent;
    @BindView(R2.id.tv_unbind)
    TextView unBind;
    @BindView(R2.id.tv_retry)
    TextView retry;


    /**
     * Holds the last chip that loaded successfully; it is null until the first response, so unbind
     * does nothing before then.
     */
    private UHFChip chip;
    /**
     * Non-null only while the retry dialog is showing; its dismiss listener clears it, and that is
     * how the reader callbacks know whether to touch it.
     */
    private CodeDiscernDialog discernDialog;

    /**
     * The uid travels under the key "obj", which initData reads back.
     */
    public static void launch(Context context, String uid) {
        Intent intent = new Intent(context, ChipDiscernResultActivity.class);
        intent.putExtra("obj", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UHFReader.getInstance().removeAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chip_discern_result;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        setTitleText("识别芯片");

    }

    @Override
    public void initData() {
        super.initData();
        // The permission check runs before the load. If the permission is already held, the reader
        // is registered here; otherwise that happens after onRequestPermissionsResult. loadChip
        // runs in either case.
        ChipDiscernResultActivityPermissionsDispatcher.recordAudioWithPermissionCheck(this);
        loadChip(getIntent().getStringExtra("obj"));
    }


    private void loadChip(String uid) {
        ChipRemote.loadChipInfo(this.getContext(), uid, new INetCallBack<UHFChip>() {
            @Override
            public void onResponse(ResponseData data, @Nullable UHFChip chip) {
                // A failed response or a null body leaves the previous text and the stored chip
                // unchanged.
                if (data.isSuccess() && chip != null) {
                    ChipDiscernResultActivity.this.chip = chip;
                    mCode.setText(chip.getStudentUhf());
                    // With no student name, only the unbind action is hidden. Otherwise the label
                    // joins classroom and student with a dash, for example "Room1-Name", and both
                    // actions are shown.
                    if (TextUtils.isEmpty(chip.getStudentName())) {
                        mStudent.setText("未绑定");

                        unBind.setVisibility(View.GONE);
                    } else {
                        mStudent.setText(String.format("%s-%s", ChipDiscernResultActivity.this.chip.getClassRoomName(), chip.getStudentName()));
                        unBind.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called only by the permission dispatcher once recording permission is held; the listener
     * added here is removed in onDestroy.
     */
    void registerReader() {

        UHFReader.getInstance().init(this);
        UHFReader.getInstance().addAdapter(this);

    }

    void onPermissionDenied() {
    }

    /**
     * No explanation is shown; the permission request is issued again immediately.
     */
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    void onPermissionDeniedForever() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets a grant obtained through the system dialog reach
        // registerReader.
        ChipDiscernResultActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }


    @OnClick(R2.id.tv_unbind)
    void unbind() {
        if (chip == null) return;
        // The server call uses the chip's binding id; the screen closes only on success, so after
        // a failed unbind it stays open for another try.
        ChipRemote.unbindChip(this.getContext(), chip.getStudentUhfId(), new INetCallBack<Object>() {
            @Override
            public void onResponse(ResponseData data, @Nullable Object obj) {
                if (data.isSuccess()) {
                    showToast("解绑成功");
                    finish();
                }
            }
        });
    }

    @OnClick(R2.id.tv_retry)
    void retry() {
        // A new dialog is built on every retry, and the field is simply replaced.
        discernDialog = new CodeDiscernDialog(this.getContext());
        discernDialog.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read result arrives later through onResult, not as a return value.
                UHFReader.getInstance().readTag();
            }
        });
        discernDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                discernDialog = null;
            }
        });
        discernDialog.show();
        // Next stays disabled until the reader is ready; onConnected or onResult can enable it
        // later.
        if (UHFReader.getInstance().isReady()) {
            discernDialog.enableNext();
        }
    }

    @Override
    public void onDetecting() {
        // The connecting toast is shown only while the retry dialog is up.
        if (discernDialog != null) {
            showToast("读卡器连接中...");
        }
    }

    @Override
    public void onUnrecognized() {

    }

    @Override
    public void onConnected(String resultMessage) {
        if (discernDialog != null) {
            discernDialog.enableNext();
        }
    }

    @Override
    public void onDisconnected() {
        // Disabling Next here pairs with onConnected re-enabling it, so reads can be triggered
        // only while a reader is attached.
        if (discernDialog != null) {
            showToast("读卡器已断开");
            discernDialog.showInsertReaderState();
            discernDialog.disableNext();
        }
    }

    /**
     * Non-empty data is the uid read from the tag: the dialog closes and the screen reloads for
     * that uid. Empty data puts the dialog back into its waiting state, and Next is re-enabled
     * only if the reader still reports ready, so the user can scan again.
     */
    @Override
    public void onResult(int resultCode, String data) {
        if (!TextUtils.isEmpty(data)) {
            if (discernDialog != null) {
                discernDialog.dismiss();
            }
            loadChip(data);
        } else {
            if (discernDialog != null) {
                discernDialog.showInsertReaderState();
                if (UHFReader.getInstance().isReady()) {
                    discernDialog.enableNext();
                }
            }
        }
    }

}
