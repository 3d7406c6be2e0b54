/*
 * Builds a form cell that is either a plain separator line or a titled divider, picking the layout
 * by whether the model has text. The view works on its own Gson copy of the model. When the
 * model's paste flag is 1, delete clicks report that copy through OnClickLiseter. With text, the
 * tap comes from the layout's own delete label. Without text, the tap comes through the base
 * class, which calls back onDelete.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

/**
 * 信息横线和填空分割栏
 */
public class FillView extends BaseDelLayout implements IDelListener{
    private TextView titleView;
    private TextView deleteView;
    public FillView(Context context, CellModel cellModel) {
        super(context);
        initView(context,cellModel);
    }

    /**
     * Both delete paths end at the same listener: the base-class delete view arrives here, and the
     * inline label calls it directly.
     */
    @Override
    public void onDelete(CellModel cellModel) {
        if(clickListener!=null) clickListener.onDeleteClick(cellModel);
    }

    public interface OnClickLiseter{
        void onDeleteClick(CellModel cell);
    }

    private CellModel cellModel;
    /**
     * The listener is read only when a click happens, so it can be set after construction and
     * still take effect.
     */
    public OnClickLiseter clickListener;

    public void setOnClickLiseter(OnClickLiseter liseter){
        this.clickListener = liseter;
    }

    private void initView(Context context, CellModel cellModel) {
        // work on a copy of the given model
        try {
            // The JSON round trip gives a separate instance, so listeners get this copy and never
            // the caller's object.
            this.cellModel = new Gson().fromJson(new Gson().toJson(cellModel), CellModel.class);
        }catch (Exception e){

        }
        // Only the text layout contains tvtitle and tvdel, which is why both lookups below sit
        // behind the same non-empty text check.
        View view = LayoutInflater.from(context)
                .inflate(TextUtils.isEmpty(this.cellModel.getText())? R.layout.wb_layout_fill_notext:R.layout.wb_layout_fill_text,
                        this, true);
        if(!TextUtils.isEmpty(this.cellModel.getText())){
            titleView=view.findViewById(R.id.tvtitle);
            titleView.setText(this.cellModel.getText());
        }

        // The paste flag is read from the argument, not the copy. A value of 1 enables deletion:
        // through the inline label if there is a title, otherwise through the base class delete
        // view.
        if(cellModel.getPaste() ==1)
        {
            //显示删除的时候
            if(!TextUtils.isEmpty(this.cellModel.getText())){
                deleteView = view.findViewById(R.id.tvdel);
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onDeleteClick(FillView.this.cellModel);
                        }
                    }
                });
            }else{

                showDelView(context, this.cellModel, this);
            }
        }
    }
}
