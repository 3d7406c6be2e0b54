/*
 * Builds a scoring cell from three models (title, total score, options) in one of two modes chosen
 * by whether a listener is given. With a listener, the JSON option list in the third model's text
 * becomes a list of score choices. CheckBoxAdapter allows at most one choice and writes it as JSON
 * into the third model's value, telling the listener whether the choice was first set, changed or
 * cleared. Without a listener, the options are hidden and the title shows the stored score against
 * the total.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.FormLabel;

import java.util.List;
import java.util.Locale;

public class TitleWithMultiCheckbox extends CellView{
    private TextView titleView;
    private RecyclerView optionsView;

    public TitleWithMultiCheckbox(Context context) {
        super(context,1);
        initViews();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_layout_cellview_title_with_multi_checkbox;
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tv_title);
        optionsView = (RecyclerView) findViewById(R.id.recycler_view_options);
    }

    private void setTitle(String title){
        titleView.setText(title);
    }

    public static TitleWithMultiCheckbox create(final Context context, int itemNumber,
                                                final OnSelectedChangedListener listener,final CellModel... models){
        //Title,总分,选项(当前分数)
        if(null == models || models.length != 3)
            throw new IllegalArgumentException("参数错误");
        TitleWithMultiCheckbox view = new TitleWithMultiCheckbox(context);
        if(null != listener){
            // Editable title, e.g. title "Q1" with total "10" gives "Q1 (10分)".
            view.setTitle(String.format(Locale.getDefault(),"%s (%s分)",models[0].getText(),models[1].getText()));

            if(!TextUtils.isEmpty(models[2].getText())){
                List<FormLabel> labels = null;
                try {
                    // If the option JSON is malformed, the exception is printed and the list keeps
                    // its layout default visibility with no adapter.
                    labels = new Gson()
                            .fromJson(models[2].getText(),new TypeToken<List<FormLabel>>(){}.getType());
                    view.optionsView.setVisibility(View.VISIBLE);
                    view.optionsView.setAdapter(new CheckBoxAdapter(labels, models[2], listener));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // Read-only mode: the stored value is one FormLabel object, and its label is shown as
            // the current score. With value {"label":6} and total "10" the title reads "Q1
            // (6/10)". A missing or unparsable value shows 0.
            view.optionsView.setVisibility(View.GONE);
            int currentValue = 0;
            if(!TextUtils.isEmpty(models[2].getValue())){
                try {
                    FormLabel label = new Gson().fromJson(models[2].getValue(), FormLabel.class);
                    currentValue = label.getLabel();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            view.setTitle(String.format(Locale.getDefault(),"%s (%d/%s)",models[0].getText(),currentValue,models[1].getText()));
        }
        return view;
    }

    public static class CheckBoxAdapter extends RecyclerView.Adapter<Holder>{
        /**
         * Starts with nothing selected, even if the cell already holds a value, so an earlier
         * choice is not shown as checked when the list is first displayed.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;
        private List<FormLabel> labels;
        private CellModel cellModel;
        private OnSelectedChangedListener listener;
        final Gson gson = new Gson();


        public CheckBoxAdapter(List<FormLabel> labels,CellModel cellModel,OnSelectedChangedListener listener){
            this.labels = labels;
            this.cellModel = cellModel;
            this.listener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wb_multi_checkbox, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final FormLabel label = labels.get(position);
            holder.checkBox.setText(String.format(Locale.getDefault(),"%d分",label.getLabel()));
            holder.checkBox.setChecked(position == selectedPosition);
            holder.checkBox.setTextColor(ContextCompat.getColor(holder.checkBox.getContext(),
                    position == selectedPosition ? R.color.color_33 : R.color.color_66));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking another option stores that label as JSON and reports 0 when nothing
                    // was selected before or 1 when it replaces a choice. Clicking the checked
                    // option again clears the value to null and reports 2. notifyDataSetChanged
                    // then rebinds every row, so only the selected row stays checked and gets the
                    // darker color.
                    if(selectedPosition != position){
                        boolean emptyValue = selectedPosition == RecyclerView.NO_POSITION;
                        selectedPosition = position;
                        cellModel.setValue(gson.toJson(label));
                        if(null != listener){
                            listener.onSelectedChanged(emptyValue ? 0 : 1, cellModel);
                        }
                    }else{
                        cellModel.setValue(null);
                        selectedPosition = RecyclerView.NO_POSITION;
                        if(null != listener){
                            listener.onSelectedChanged(2, cellModel);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        public Holder(View itemView) {
            super(itemView);
            // The inflated item layout's root view must itself be a CheckBox, because the item
            // view is cast directly.
            checkBox = (CheckBox) itemView;
        }
    }

    public interface OnSelectedChangedListener{
        /**
         *
         * @param changeKind 0表示第一个，1表示value发生了改变，2表示重置
         * @param model cell 模型
         */
        public void onSelectedChanged(int changeKind,CellModel model);
    }
}
