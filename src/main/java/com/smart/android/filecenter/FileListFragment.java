/*
 * Lists the documents of one folder, loads them page by page from the server and reacts to taps. A
 * file is opened, or in multi-select mode toggled in the shared FilePicker selection; a folder
 * opens a new FileListActivity with the same index. The fragment observes FilePicker, so every
 * selection change refreshes the confirm button. Its list instance is shared with the adapter;
 * addDocument, loadData and confirmDelete all change it in place before notifying the adapter.
 * Index 2 adds long-press delete, and indexes 2 and 4 pass true as the second argument of
 * getDocumentList.
 */
package com.smart.android.filecenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.frame.dialog.MyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import map.android.com.lib.model.FuJianModel;

public class FileListFragment extends BaseListFragment implements Observer {

    private FileListAdapter adapter;
    private List<DocumentModel> documents;
    private boolean multiSelect;
    private int index;
    private long folderId;

    @BindView(R.id.llbottom)
    RelativeLayout llbottom;

    @BindView(R.id.tvshare)
    TextView tvshare;

    @Override
    public void update(Observable o, Object arg) {
        // Any change to the FilePicker selection, whether from this screen or a nested folder
        // screen, refreshes the count on the confirm button.
        updateShareButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fc_fragment_filelist;
    }

    /**
     * The keys "id", "index" and "bool" are read back in initView.
     */
    public static FileListFragment newInstance(long folderId, int index, boolean multiSelect) {
        FileListFragment fileListFragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", folderId);
        bundle.putInt("index", index);
        bundle.putBoolean("bool", multiSelect);
        fileListFragment.setArguments(bundle);
        return fileListFragment;
    }

    /**
     * Folders go in front of the first file so folders stay above files, and files go at the end.
     * Example: with [folderA, file1, file2] a new folder lands at index 1, giving [folderA,
     * newFolder, file1, file2]. When the list holds no file at all, folderIndex stays 0 and the
     * folder goes first.
     */
    public synchronized void addDocument(DocumentModel documentModel) {
        if (documents == null) {
            documents = new ArrayList<>();
            documents.add(0, documentModel);
        } else {
            if (!documentModel.isFile()) {
                int folderIndex = 0;
                for (int i = 0; i < documents.size(); i++) {
                    if (documents.get(i).isFile()) {
                        folderIndex = i;
                        break;
                    }
                }
                documents.add(folderIndex, documentModel);
            } else {
                documents.add(documentModel);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Registered here and removed in onDestroy; until then the singleton keeps a reference to
        // this fragment.
        FilePicker.getInstance().addObserver(this);
        index = getArguments().getInt("index");
        folderId = getArguments().getLong("id");
        // Without the key, multiSelect keeps its default of false.
        if (getArguments().containsKey("bool")) {
            multiSelect = getArguments().getBoolean("bool");
        }
        // A 10 ms run sets the bar's starting position almost at once: in view for multi-select,
        // pushed 50 dp down otherwise.
        animateBottomBar(multiSelect, 10);
        // This same list instance is given to the adapter and filled by loadData. Replacing it
        // later would leave the adapter showing the old list.
        documents = new ArrayList<>();
        setAdapter(adapter = new FileListAdapter(getActivity(), documents, multiSelect));
        // The adapter reads the shared FilePicker map directly, so selections made on other folder
        // screens show here too.
        adapter.setSelectedDocuments(FilePicker.getInstance().getSelectedDocuments());
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentModel documentModel = (DocumentModel) parent.getItemAtPosition(position);
                if (documentModel.isFile()) {
                    if (multiSelect) {
                        // A tap on a file that is already selected removes it from the selection.
                        if (FilePicker.getInstance().getSelectedDocuments().containsKey("" + documentModel.getDocumentId())) {
                            FilePicker.getInstance().removeSelectedDocument(documentModel.getDocumentId());
                        } else {
                            // A max count of 0 or less means no limit; with a max of 3 and 3
                            // already selected, a fourth tap shows a toast and selects nothing.
                            if (FilePicker.getInstance().getMaxCount() > 0 && FilePicker.getInstance().getMaxCount() <= FilePicker.getInstance().getSelectedCount()) {
                                showToast(String.format("最多选择%d份文件", FilePicker.getInstance().getMaxCount()));
                                return;
                            }
                            FilePicker.getInstance().addSelectedDocument(documentModel);
                        }
                        // FilePicker's observer call updates the button text; this redraw updates
                        // the check marks.
                        adapter.notifyDataSetChanged();
                    }else {
                        FuJianModel fuJianModel=new FuJianModel();
                        fuJianModel.setTitle(documentModel.getTitle());
                        fuJianModel.setUrl(documentModel.getUrl());
                        FujianUtil.openFile(getActivity(),fuJianModel);
                    }
                } else {
                    // Each folder opens a new activity with the same index, which calls addPage
                    // again, so the page count grows with every level.
                    Intent intent = new Intent(getActivity(), FileListActivity.class);
                    intent.putExtra("index", index);
                    intent.putExtra("id", documentModel.getDocumentId());
                    intent.putExtra("str", documentModel.getTitle());
                    startActivity(intent);
                }
            }
        });
        if (index == 2) {
            getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    confirmDelete((DocumentModel) parent.getItemAtPosition(position));
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Called from the observer and after each load, so the button shows the current count, for
     * example 确定(2) for two selected files, and is disabled at zero.
     */
    private void updateShareButton(){
        if (FilePicker.getInstance().getSelectedCount()>0){
            tvshare.setText(String.format("确定(%d)",FilePicker.getInstance().getSelectedCount()));
            tvshare.setEnabled(true);
        }else{
            tvshare.setEnabled(false);
            tvshare.setText("确定");
        }
    }

    @OnClick({R.id.tvshare})
    public void onmclick(View view) {
        // The listener may be unset; either way every counted folder screen is then finished.
        if (FilePicker.getInstance().getListener()!=null){
            FilePicker.getInstance().getListener().onTakeFinish();
        }
        for (int i = 0; i < FilePicker.getInstance().getPageCount(); i++) {
            ActivityStackManager.getInstance().finishActivity(FileListActivity.class);
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // If advancePage returns false the load stops here and no request is sent.
        if (!advancePage(refresh)) {
            return;
        }
        FileCenterNet.getDocumentList(getActivity(), index == 2||index==4, getPageInfo(), folderId, new INetCallBack<List<DocumentModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<DocumentModel> documentModels) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the whole list, otherwise the page is appended; the list
                    // is cleared in place rather than replaced because the adapter holds this
                    // instance.
                    if (refresh) {
                        documents.clear();
                    }
                    if (documentModels != null) {
                        documents.addAll(documentModels);
                    }
                    adapter.notifyDataSetChanged();
                    updateShareButton();
                }
                // Checked even when the request failed, so a failed first load still shows the
                // empty tip.
                if (documents.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }

    private void confirmDelete(final DocumentModel document) {
        String name = document.getTitle();
        // Titles longer than 10 characters are cut for the prompt: "Quarterly report final"
        // becomes "Quarterly ...".
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        new MyDialog(getActivity())
                .setDialogTitle("提示")
                .setDialogMessage(String.format("确定删除\"%s\"文档吗?", name))
                .setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        FileCenterNet.deleteDocument(getActivity(), document.getDocumentId(), new INetCallBack() {
                            @Override
                            public void onResponse(ResponseData responseData, @Nullable Object o) {
                                if (responseData.isSuccess()) {
                                    if (documents != null) {
                                        // The row is removed locally only after the server
                                        // confirms the delete.
                                        documents.remove(document);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                })
                .show();
    }

    private void animateBottomBar(final boolean show, int duration) {
        int distance = DisplayUtil.dp2px(50);
        // Showing animates translationY from 50 dp to 0 so the bar slides up into view; hiding
        // runs the same range in reverse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llbottom, "translationY", show ? distance : 0, show ? 0 : distance);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Padding is cleared as a hide starts and added once a show ends, so the last row
                // is not covered by the bar.
                if (getListView() != null) {
                    if (!show) {
                        getListView().setPadding(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListView() != null) {
                    if (show) {
                        getListView().setPadding(0, 0, 0, DisplayUtil.dp2px(50));
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addObserver in initView so the singleton drops this fragment.
        FilePicker.getInstance().deleteObserver(this);
    }
}
