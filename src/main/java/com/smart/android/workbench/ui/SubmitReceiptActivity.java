/*
 * Screen for submitting a receipt: the user writes text, attaches files, and sends both along with
 * an id taken from the launching intent. Attachments come from the camera, the gallery or a
 * document center picker, and each becomes a FuJianModel in fileModels, the list shared with the
 * adapter that shows them. Camera and gallery first pass through
 * SubmitReceiptActivityPermissionsDispatcher, then through the base class; the chosen image paths
 * arrive in onImagesSelected and are uploaded before they are added. After a successful submit the
 * activity returns RESULT_OK to its caller and closes.
 */
package com.smart.android.workbench.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.filecenter.FilePicker;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.ui.BaseTakePhotoActivity;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.FuJianUtils;
import com.smart.android.workbench.QiniuMultiFile;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.fromview.adapter.AddFilewAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import map.android.com.lib.GetFilesUtils;

import permissions.dispatcher.PermissionRequest;

public class SubmitReceiptActivity extends BaseTakePhotoActivity {

    @BindView(R.id.edtcontent)
    EditText edtcontent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Cap on attachments, passed to the adapter and used to size the document picker's limit.
     */
    private static int maxFileCount = 6;
    private AddFilewAdapter fileAdapter;
    /**
     * Backing list held by fileAdapter; every add must be followed by notifyDataSetChanged or the
     * list on screen goes stale.
     */
    ArrayList<FuJianModel> fileModels;
    private boolean cameraSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_receipt;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("提交回执");

        recyclerview.setNestedScrollingEnabled(false);
        fileModels = new ArrayList<>();
        // The adapter gets this same list instance, so adding to fileModels is how attachments
        // reach the screen.
        fileAdapter = new AddFilewAdapter(getContext(), fileModels, maxFileCount);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(fileAdapter);
        fileAdapter.setListener(new AddFilewAdapter.OnAddListener() {
            @Override
            public void onAddClick() {
                showChooseDialog(SubmitReceiptActivity.this);
            }

            @Override
            public void onFileDeleted(String id) {

            }

            @Override
            public void onFileClick(FuJianModel fileModel) {
                openAttachment(fileModel);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void openAttachment(FuJianModel fileModel) {
        FuJianUtils.openAttachment(this, fileModel);
    }

    private void showChooseDialog(Context context) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "相册", "文档中心选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Camera and gallery share one permission check. cameraSelected
                            // records the choice so that onCameraPermissionGranted, which runs
                            // after permission is granted, knows whether to call takePhoto or
                            // pickImages.
                            case 0:
                            case 1:
                                cameraSelected = (which == 0);
                                SubmitReceiptActivityPermissionsDispatcher.checkCameraPermission(SubmitReceiptActivity.this);
                                break;

                            case 2:
                                FilePicker instance = FilePicker.getInstance();
                                // The picker may return only as many documents as there are free
                                // slots, so with 2 files attached it allows 6 - 2 = 4.
                                instance.setMaxCount(maxFileCount - fileModels.size());
                                Intent intent = new Intent(getContext(), FileCenterChooseActivity.class);
                                // 0x1011 must match the case in onActivityResult, which is where
                                // the chosen documents come back.
                                startActivityForResult(intent, 0x1011);
                        }
                    }
                }).create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled picker returns a different code and adds nothing.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 0x1011:
                    //文档中心

                    if (data == null) {
                        return;
                    }
                    // The picker returns its selection as a serializable map keyed by string, and
                    // only the values are used.
                    HashMap<String, DocumentModel> models = (HashMap<String, DocumentModel>) data.getSerializableExtra("obj");
                    addDocuments(models);
                    break;
            }
        }
    }

    /**
     * Turns each picked document into an attachment with a fresh local id and a readable size,
     * appends them all, then refreshes the adapter once; a null or empty map leaves the list
     * untouched.
     */
    private void addDocuments(HashMap<String, DocumentModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        for (String key : models.keySet()) {
            DocumentModel model = models.get(key);

            FuJianModel fileModel = new FuJianModel();
            // Prefixing with "" turns the generated id into a String.
            fileModel.setId("" + Utility.generateId(7));
            fileModel.setUrl(model.getUrl());
            fileModel.setSize(GetFilesUtils.formatFileSize(model.getFileSize()));
            fileModel.setTitle(model.getTitle());
            if (fileModels != null) {
                fileModels.add(fileModel);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btndo)
    void onclick() {
        // Empty content blocks the submit, and the field's own hint text is shown as the message.
        if (TextUtils.isEmpty(edtcontent.getText())) {
            showToast(edtcontent.getHint().toString());
            return;
        }

        // Falls back to 0 when the caller passed no id.
        long id = getIntent().getLongExtra("id", 0);

        String s = TextUtils.isEmpty(edtcontent.getText().toString()) ? "" : edtcontent.getText().toString().trim();
        // Attachments are sent as a JSON array of FuJianModel, or as an empty string when there
        // are none.
        String s1 = (fileModels == null || fileModels.isEmpty()) ? "" : new Gson().toJson(fileModels);

        WorkBenchNet.submitReceipt(getContext(), id, s, s1, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object userData) {
                // Only success is handled; on failure the screen stays open with its text and
                // attachments intact.
                if (responseData.isSuccess()) {
                    ValidationModel validation = responseData.getValidation();
                    if (validation != null && !TextUtils.isEmpty(validation.getContent())) {
                        Toast.makeText(getContext(), validation.getContent(), Toast.LENGTH_SHORT).show();
                    }
                    // The caller receives RESULT_OK only after the server has accepted the
                    // receipt.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onImagesSelected(ArrayList<String> imagePaths) {
        if (imagePaths == null) {
            return;
        }
        // Images are uploaded under the tag "receipt_photo"; the listener runs once per uploaded
        // file, so attachments appear one by one rather than after the whole batch.
        QiniuMultiFile.uploadFiles(getContext(), "receipt_photo", imagePaths, new QiniuMultiFile.OnFileUploadedListener() {
            @Override
            public void onFileUploaded(String sourceTag, QiniuMultiFile.Info info) {
                FuJianModel fuJianModel = new FuJianModel();
                fuJianModel.setId("" + Utility.generateId(7));
                fuJianModel.setTitle(info.name);
                fuJianModel.setSize(info.fileSize);
                fuJianModel.setUrl(info.url);
                fileModels.add(fuJianModel);
                fileAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Reached from the dispatcher, either at once or after the system dialog; it sets the
     * inherited flag, then opens whichever option was chosen in the dialog.
     */
    void onCameraPermissionGranted() {
        cameraPermissionGranted = true;
        if (cameraSelected) {
            takePhoto();
        } else {
            pickImages(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it, onCameraPermissionGranted never runs after the system
        // permission dialog.
        SubmitReceiptActivityPermissionsDispatcher.handleRequestPermissionsResult(SubmitReceiptActivity.this, requestCode, grantResults);
    }

    void showRationale(final PermissionRequest request) {
        // No explanation is shown, and the permission request goes straight ahead.
        request.proceed();
    }

    void onPermissionDenied() {
    }

    void onNeverAskAgain() {
    }
}
