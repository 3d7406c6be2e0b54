/*
 * Shows a read-only list of attachments, one row per FuJianModel, with no add tile or delete
 * action. Each row gets a file-type icon from its URL, its size text and a title, and a URL-style
 * title is cut down to its last path segment. Tapping a row passes its model, carried in the row's
 * tag, to the optional OnItemClickListener.
 */
package com.smart.android.workbench.ui.fromview.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.workbench.FuJianUtils;
import com.smart.android.workbench.R;

import java.util.ArrayList;

public class FuJianShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, and getItemCount reads its size directly, so it must not be null.
     */
    private ArrayList<FuJianModel> files;


    public FuJianShowAdapter(Context context, ArrayList<FuJianModel> files) {
        this.context = context;
        this.files = files;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wb_listitem_fujian_show, parent, false);
        return new NomalVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FuJianModel model = files.get(position);
        NomalVideoHolder itemHolder = (NomalVideoHolder) holder;
        // The icon is set only for a positive resource id; otherwise the row keeps the image it
        // already has.
        int resId = FuJianUtils.getFileTypeId(model.getUrl());
        if(resId > 0) itemHolder.logo.setImageResource(resId);

        itemHolder.sizeText.setText(model.getSize());
        String name = model.getTitle();
        // a URL title is shown by its last path segment
        if(!TextUtils.isEmpty(name)) {
            if(name.startsWith("http://") || name.startsWith("https://")){
                // lastIndexOf plus one points just past the final slash. A title ending in
                // /report.pdf becomes report.pdf, while a title ending in a slash makes index
                // equal the length and keeps the full string.
                int index = name.lastIndexOf("/") + 1;
                if(index != name.length()){
                    name = name.substring(index, name.length());
                    itemHolder.titleText.setText(name);
                }else{
                    itemHolder.titleText.setText(name);
                }
            }else{
                itemHolder.titleText.setText(name);
            }
        }else{
            itemHolder.titleText.setText(name);
        }

        // The model travels in the tag, so the click handler reads the item this row is currently
        // bound to.
        itemHolder.rootView.setTag(model);
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FuJianModel model = (FuJianModel) view.getTag();
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView logo;
        TextView titleText;
        TextView sizeText;

        public NomalVideoHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rl_root);
            logo = (ImageView) view.findViewById(R.id.ivlogo);
            titleText = (TextView) view.findViewById(R.id.tvtitle);
            sizeText = (TextView) view.findViewById(R.id.tvsize);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unset by default, so row taps are ignored until setListener is called.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onItemClick(FuJianModel model);
    }
}
