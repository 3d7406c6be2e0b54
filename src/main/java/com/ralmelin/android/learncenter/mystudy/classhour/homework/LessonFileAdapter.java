/*
 * Lists lesson attachment files, showing each file's name, size and an icon that depends on its
 * URL. Each row keeps its Accessory as the view tag, and a tap rebuilds the title and URL into a
 * FuJianModel that FujianUtil.openFile opens.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.utils.FujianUtil;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.ArrayList;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.model.FuJianModel;

public class LessonFileAdapter extends RecyclerView.Adapter<LessonFileAdapter.ItemViewHolder> {

  private ArrayList<Accessory> files;

  public LessonFileAdapter(ArrayList<Accessory> files) {
    this.files = files;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_listitem_liveless_file, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, int position) {

    Accessory s = files.get(position);
    holder.tvName.setText(s.getName());
    holder.tvSize.setText(s.getUISize());
    String url = s.getUrl();
    // The icon is chosen by ExplorUtils from the file URL.
    holder.ivLogo.setImageResource(ExplorUtils.getFileIconRes(url));

    // Storing the item on the view lets the click handler read it back from v instead of holding
    // on to the position.
    holder.llMain.setTag(s);

    ViewExtKt.setOnSingleClickListener(holder.llMain, v -> {
      Accessory f = (Accessory) v.getTag();

      // Only the name and the URL are passed on to open the file; the size is used for display
      // only.
      FuJianModel fuJianModel = new FuJianModel();
      fuJianModel.setTitle(f.getName());
      fuJianModel.setUrl(f.getUrl());
      FujianUtil.openFile(holder.llMain.getContext(), fuJianModel);
      return null;
    });
  }

  @Override
  public int getItemCount() {
    // The count comes straight from the list given to the constructor.
    return files.size();
  }

  /**
   * An inner (non-static) class, so each holder keeps a reference to its adapter.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvSize;
    private RelativeLayout llMain;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ivLogo = itemView.findViewById(R.id.ivlogo);
      tvName = itemView.findViewById(R.id.tvname);
      tvSize = itemView.findViewById(R.id.tvsize);
      llMain = itemView.findViewById(R.id.llmain);
    }
  }
}
