/*
 * Shows a titled list of attachments for one form cell, filled from the cell's JSON value, with an
 * add entry that opens a three-choice source dialog and per-file delete and open actions.
 * initView, run from the BaseDelLayout constructor, builds the adapter around the files list; bind
 * then sets the title and replaces that list's contents. Picking the file is left to the
 * OnAddListener: it receives the chosen source index, and the caller feeds results back through
 * addFile or addFiles. In read-only mode no adapter listener is set, so adding, deleting and
 * opening are not wired here.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.FuJianUtils;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.adapter.AddFilewAdapter;
import com.smart.android.workbench.ui.intrc.IDelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增附件文件选择的布局
 *
 */

public class AddFileView extends BaseDelLayout implements IDelListener {
    /**
     * These fields are assigned in initView, which the BaseDelLayout constructor calls; they carry
     * no initializers because an initializer would run after the super constructor and overwrite
     * what initView stored.
     */
    ArrayList<FuJianModel> files;
    Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private AddFilewAdapter adapter;
    /**
     * Hides BaseDelLayout's protected cell field, which showDelView sets to cellDel instead.
     */
    CellModel cell;

    public interface OnAddListener {
        void onSourceSelected(int type);
        void onDelete(CellModel cell);
        void onFileDeleted(String fileId, CellModel cell);
    }

    public OnAddListener listener;

    public AddFileView(Context context) {
        super(context);
    }

    public AddFileView(Context context, boolean showOnly) {
        super(context, showOnly);
    }

    public void bind(CellModel cellDel,
                     CellModel cell,
                     final OnAddListener listener) {
        this.cell = cell;
        this.listener = listener;
        //判断是否需要显示删除按钮
        if (cellDel.getPaste()==1){
            // The delete row reports cellDel back through onDelete, while onFileDeleted reports
            // cell.
            showDelView(getContext(),cellDel,this);
        }
        String title = "附件";
        if (!TextUtils.isEmpty(cellDel.getText())){
            title = cellDel.getText();
        }
        if(cell.isRequired()){
            Utility.setTextWithIcon(getContext(),titleView,R.drawable.ic_tag_xin_red,title);
        }else {
            Utility.setTextWithIcon(getContext(),titleView,0,title);
        }

        // The value is a JSON array of FuJianModel; an empty value or an empty parsed list leaves
        // the current files in place rather than clearing them.
        String value = cell.getValue();
        if (TextUtils.isEmpty(value)) {return;}
        ArrayList<FuJianModel> files = getGson().fromJson(
                value, new TypeToken<List<FuJianModel>>() {
                }.getType());

        if (files != null && !files.isEmpty()) {
            this.files.clear();
            this.files.addAll(files);

            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void initView(Context context) {
        super.initView(this.context);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.wb_layout_addfile, this, true);

        titleView = (TextView) view.findViewById(R.id.tvtitle);
        setCellLabelStyle(titleView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        files = new ArrayList<>();

        adapter = new AddFilewAdapter(this.context, files);
        // Relies on the read-only flag being set already, which BaseDelLayout's constructor does
        // before it calls initView.
        adapter.setReadOnly(isShowOnly());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);

        // 只读的时候，不需要传这个listener
        if (!isShowOnly()) {
            adapter.setListener(new AddFilewAdapter.OnAddListener() {
                @Override
                public void onAddClick() {
                    showSourceDialog(AddFileView.this.context);
                }

                @Override
                public void onFileDeleted(String fileId) {
                    if (AddFileView.this.listener != null) {
                        AddFileView.this.listener.onFileDeleted(fileId,cell);
                    }
                }

                @Override
                public void onFileClick(FuJianModel file) {
                    openFile(file);
                }
            });
        }

    }

    /**
     * 点击删除按钮时通知外部
     */
    @Override
    public void onDelete(CellModel cell) {
        if (listener != null){
            listener.onDelete(cell);
        }

    }

    private void openFile(FuJianModel model) {
        FuJianUtils.openAttachment(context, model);
    }

    /**
     * Both add methods append without checking for duplicates and redraw the whole list.
     */
    public void addFile(FuJianModel file) {
        files.add(file);
        adapter.notifyDataSetChanged();
    }

    public void addFiles(ArrayList<FuJianModel> fJian) {
        files.addAll(fJian);
        adapter.notifyDataSetChanged();
    }

    private void showSourceDialog(Context context) {
        // The item position is what reaches onSourceSelected: 0 for the camera, 1 for the album, 2
        // for the document center.
        new AlertDialog.Builder(context)
                .setTitle("上传附件")
                .setItems(new String[]{"拍照", "相册", "文档中心选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AddFileView.this.listener != null) {
                            AddFileView.this.listener.onSourceSelected(which);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Replaces the same listener that bind sets; whichever call comes last is used.
     */
    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }
}
