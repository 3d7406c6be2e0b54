/*
 * Shows one folder of the document center by hosting a FileListFragment built from the intent
 * extras "index", "id" and "str". initData reads these, sets up the toolbar action for that index,
 * then creates the fragment. The fragment reference is kept so that uploads and new folders can be
 * added to its list once the server confirms them. Index 2 gets an add menu for photo, file and
 * new folder; indexes 3 and 4 get a cancel button and multi-select. Photos go through the camera
 * permission check, PicturePicker and onFinish; files go through FolderActivity, onActivityResult
 * and uploadAttachment; both end in saveDocument.
 */
package com.smart.android.filecenter;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.picture.PicturePicker;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.frame.dialog.EditMyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FolderActivity;

import permissions.dispatcher.PermissionRequest;

/**
 * 文档列表
 */
public class FileListActivity extends BaseActivity implements PicturePicker.OnTakeFinishListener {
    /**
     * Set to true only for index 3 or 4; the fragment reads it, together with index and folderId,
     * when initFragment creates it, so all three must be set by then.
     */
    private boolean multiSelect = false;
    /**
     * Created lazily by takePicture and kept so onActivityResult can hand results to it; null
     * until a photo has first been requested.
     */
    private PicturePicker takePicturePicker;
    private int index;
    private long folderId;
    private FileListFragment fileListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    public void initData() {
        super.initData();
        // Counts this screen in the shared FilePicker; the cancel and confirm buttons finish
        // FileListActivity that many times so every nested folder screen closes.
        FilePicker.getInstance().addPage();
        initToolbar();
        // Missing extras fall back to index 0 and folder id 0, the root of whatever the server
        // treats as id 0.
        index = getIntent().getIntExtra("index", 0);
        folderId = getIntent().getLongExtra("id", 0);
        setTitleText(getIntent().getStringExtra("str"));
        if (index == 2) {
            setRightImage(R.drawable.ic_tag_add_file);
            setRightVisible(true);
            setRightEnabled(true);
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getContext())
                            .setItems(new String[]{"上传照片", "上传文件", "新建文件夹"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                if (which==0){
                                    // Goes through the permission dispatcher, so takePicture runs
                                    // only once the camera permission is held or granted.
                                    FileListActivityPermissionsDispatcher.showPhotoWithPermissionCheck(FileListActivity.this);
                                }else if (which==1) {
                                        Intent intent = new Intent(getContext(), FolderActivity.class);
                                        intent.putExtra("Filelooktx_extra",new BaseFileActivity.FStyle(R.color.colorPrimary));
                                        // 4113 is the request code that onActivityResult matches
                                        // to pick up the chosen file.
                                        startActivityForResult(intent, 4113);
                                    }else if (which==2) {
                                    createFolder();
                                }
                                }
                            })
                            .create()
                            .show();
                }
            });
        } else if (index == 4||index == 3) {
            multiSelect = true;
            setRightVisible(true);
            setRightEnabled(true);
            setRightText("取消");
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishActivity is called once per counted page, so with three folder levels
                    // opened three FileListActivity screens are closed, and then the chooser
                    // screen too.
                    for (int i = 0; i < FilePicker.getInstance().getPageCount(); i++) {
                        ActivityStackManager.getInstance().finishActivity(FileListActivity.class);
                    }
                    ActivityStackManager.getInstance().finishActivity(FileCenterChooseActivity.class);
                }
            });
        }
        // the old base screen ran initFragment after initData; this one has no such hook
        initFragment();
    }

    /**
     * Must run after index, folderId and multiSelect are set, because newInstance copies their
     * current values into the fragment arguments; replace drops any fragment already in
     * R.id.fragment.
     */
    public void initFragment() {
        fileListFragment = FileListFragment.newInstance(folderId, index, multiSelect);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fileListFragment, "_file_list").commit();
    }

    /**
     * Folders are created here with type 101 under the current folderId. Uploads below use 100.
     */
    private void createFolder() {
        new EditMyDialog(getContext())
                .setHint("请输入文件夹名称")
                .setLabel("文件夹名")
                .setDialogTitle("新建文件夹")
                .setYesOnclickListener("确定", new EditMyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String text) {
                        // On success the model returned by the server, not the local one, is added
                        // to the list; a failure leaves the list untouched.
                        FileCenterNet.addDocument(getContext(), new DocumentModel(folderId, 101, text), new INetCallBack<DocumentModel>() {
                            @Override
                            public void onResponse(ResponseData responseData, @Nullable DocumentModel documentModel) {
                                if (responseData.isSuccess() && fileListFragment != null) {
                                    fileListFragment.addDocument(documentModel);
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Shared last step for photo and file uploads: registers the uploaded file with the server
     * and, on success, inserts the returned model into the fragment's list.
     */
    private void saveDocument(DocumentModel documentModel) {
        FileCenterNet.addDocument(getContext(), documentModel, new INetCallBack<DocumentModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable DocumentModel documentModel) {
                if (responseData.isSuccess() && fileListFragment != null) {
                    fileListFragment.addDocument(documentModel);
                }
            }
        });
    }

    @Override
    public void onFinish(List<String> paths) {
        // A null or empty selection starts no upload and shows no loading dialog.
        if (paths != null && !paths.isEmpty()) {
            QiniuMultiFile.uploadFiles(getContext(), "pics", paths, new QiniuMultiFile.OnFileUploadedListener() {
                @Override
                public void onFileUploaded(String folder, QiniuMultiFile.Info info) {
                    // Called once per uploaded path, so picking three photos produces three
                    // saveDocument calls, each titled with its local file name.
                    saveDocument(new DocumentModel(folderId, 100, info.title, info.url, info.size));
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first, whatever the request code, so it can pick out its
        // own camera or gallery result.
        if (takePicturePicker != null) {
            takePicturePicker.handleResult(requestCode, resultCode, data);
        }
        if (RESULT_OK == resultCode) {
            // Results with no extras are ignored for every request code, including 4113.
            if (data == null || data.getExtras() == null) {
                return;
            }
            if (requestCode == 4113)//文件
            {
                // The picked file's local path travels in its url field; uploadAttachment uploads
                // from that path.
                FuJianModel fuJianModel = (FuJianModel) data.getSerializableExtra(FolderActivity.RESULT_FILE);
                uploadAttachment(fuJianModel);
            }
        }
    }
    /**
     * Uploads one file and saves it under the title from the picked model rather than the name
     * read from the path.
     */
    private void uploadAttachment(final FuJianModel fuJianModel) {
        List<String> url = new ArrayList<>();
        url.add(fuJianModel.getUrl());
        QiniuMultiFile.uploadFiles(getContext(), "fuJianFile", url, new QiniuMultiFile.OnFileUploadedListener() {
            @Override
            public void onFileUploaded(String folder,QiniuMultiFile.Info info) {
                saveDocument(new DocumentModel(folderId, 100, fuJianModel.getTitle(), info.url, info.size));
            }
        });
    }

    /**
     * Reached only through the permission dispatcher; the picker is reused across calls, with this
     * activity as its finish listener.
     */
    void takePicture() {
        if (takePicturePicker == null) {
            takePicturePicker = new PicturePicker();
            takePicturePicker.setOnTakeFinishListener(this);
        }
        takePicturePicker.selectImages(this, null, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher turn the answer into takePicture, onPermissionDenied or
        // onNeverAskAgain.
        FileListActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    void showRationale(PermissionRequest request) {
        // Proceeds without showing any explanation, so the system permission prompt appears at
        // once.
        request.proceed();
    }

    void onPermissionDenied() {

    }

    void onNeverAskAgain() {
    }
}
