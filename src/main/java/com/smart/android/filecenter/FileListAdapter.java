/*
 * Binds a list of DocumentModel rows for the file list: each row shows a file-type icon or the
 * folder icon, the title, and a size-and-date line for files or only the date for folders. In
 * multi-select mode file rows also show a check mark whose state comes from the selection map;
 * folders never show it. The list is held by reference, so its owner changes it in place and then
 * calls notifyDataSetChanged.
 */
package com.smart.android.filecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.utils.DateTime;

import java.util.HashMap;
import java.util.List;

import map.android.com.lib.ExplorUtils;

public class FileListAdapter extends BaseAdapter {

    private Context context;
    private List<DocumentModel> documents;
    private boolean multiSelect = false;
    /**
     * Keys are the document id written as a decimal string, the same keys FilePicker uses;
     * setSelectedDocuments swaps in the caller's map, so later changes to that map show on the
     * next redraw.
     */
    private HashMap<String, DocumentModel> selectedDocuments = new HashMap<>();

    public FileListAdapter(Context context, List<DocumentModel> documents, boolean multiSelect) {
        this.context = context;
        this.documents = documents;
        this.multiSelect = multiSelect;
    }

    public void setSelectedDocuments(HashMap<String, DocumentModel> selectedDocuments) {
        this.selectedDocuments = selectedDocuments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.documents.size();
    }

    public DocumentModel getDocument(int position) {
        return this.documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever a row is inserted above.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getDocument(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are inflated and cached only when no recycled row is given; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fc_listitem_file, parent, false);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.llmain);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.ivlogo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvtitle);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tvcontent);
            viewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.ivchoose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DocumentModel documentModel = getDocument(position);
        viewHolder.logo.setImageResource(documentModel.isFile() ? ExplorUtils.getFileIcon(documentModel.getUrl()) : R.drawable.wb_filetype_folder);
        viewHolder.title.setText(documentModel.getTitle());
        if (documentModel.isFile()) {
            // A file row reads its formatted size, two spaces, then the date; a folder row has no
            // size part.
            viewHolder.content.setText(documentModel.getFileSizeFormat() + "  " + DateTime.formatDate(false, documentModel.getCreateTime()));
        } else {
            viewHolder.content.setText(DateTime.formatDate(false, documentModel.getCreateTime()));
        }
        if (documentModel.isFile() && multiSelect) {
            viewHolder.chooseIcon.setVisibility(View.VISIBLE);
            // For example, document id 42 shows as checked when the map has the key "42".
            viewHolder.chooseIcon.setImageResource(selectedDocuments.containsKey("" + documentModel.getDocumentId()) ? R.drawable.ic_cb_oval_on : R.drawable.ic_cb_oval_white_off);
        } else {
            // Reset on every bind so a recycled row from a checked file does not keep its icon on
            // a folder or in single-select mode.
            viewHolder.chooseIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout container;
        ImageView logo;
        TextView title;
        TextView content;
        ImageView chooseIcon;
    }
}
