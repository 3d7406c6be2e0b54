/*
 * Text input cell whose title, hint, stored value and delete option come from bind. The layout,
 * horizontal or vertical, is chosen at construction. Edits are debounced on a Handler. 800 ms
 * after the last change, the latest text is written into the bound model and passed to
 * IInputEditView.onValueChanged. In show-only mode the field is disabled and no watcher is
 * installed. bind must run before the first report fires, because the report writes into the bound
 * model.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.IInputEditView;

public class InputEditView extends BaseDelLayout implements IDelListener{
    public IInputEditView listener;
    private TextView titleView;
    private EditText editText;
    private String value;
    /**
     * Chosen once in setupView; it decides both the inflated layout and how the edit text is
     * aligned.
     */
    private boolean horizontal;
    /**
     * Handler() binds to the constructing thread's Looper, so debounced reports run on the UI
     * thread that built the view.
     */
    private Handler handler = new Handler();
    /**
     * The most recent pending report, kept so the next keystroke can cancel it.
     */
    private Runnable saveRunnable;
    private CellModel cellModel;
    public InputEditView(Context context,  boolean horizontal) {
        super(context);
        setupView(context,null, horizontal);
    }

    public InputEditView(Context context, boolean horizontal, boolean canDelete) {
        super(context, canDelete);
        setupView(context,null, horizontal);
    }

    /**
     * The first model supplies the title text and paste flag; the second supplies the required
     * mark and stored value, and receives every edit. setText below fires the watcher, so in
     * editable mode the stored value is reported once again 800 ms after binding.
     */
    public void bind(CellModel cellModel, CellModel cellModel2, IInputEditView listener){
        this.listener = listener;
        this.cellModel = cellModel2;
        if(!TextUtils.isEmpty(cellModel.getText())){
            String text = cellModel.getText();
            if(cellModel2.isRequired()) {
                Utility.setTextWithIcon(getContext(), titleView, R.drawable.ic_tag_xin_red, text);
            }else{
                Utility.setTextWithIcon(getContext(), titleView, 0, text);
            }
            // The hint is set only when a title exists; an untitled cell gets whatever hint the
            // layout defines.
            editText.setHint("请输入");
        }
        if(!TextUtils.isEmpty(cellModel2.getValue())){
            value=cellModel2.getValue();
            editText.setText(value);
        }

        // A paste value of 1 adds the base class delete view, which calls back onDelete with the
        // first model.
        if(cellModel.getPaste() ==1){
            //显示删除
            showDelView(getContext(), cellModel, this);
        }
    }

    @Override
    public void onDelete(CellModel cellModel) {
        if(listener!=null) listener.onDelete(cellModel);
    }
    /**
     * Nothing is added to the base setup here; this view inflates its own layout in setupView
     * instead.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    private void setupView(Context context,AttributeSet attrs,boolean horizontal){
        if(attrs!=null) {
            // With XML attributes the styled flag decides and defaults to horizontal. Both
            // constructors pass null attrs, so their boolean argument decides.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputEditView);
            this.horizontal = a.getBoolean(R.styleable.InputEditView_horizontal_style, true);
            a.recycle();
        }else{
            this.horizontal = horizontal;
        }
        int layoutId = this.horizontal?R.layout.wb_layout_inputview_horizontal:R.layout.wb_layout_inputview_vertical;
        View view = LayoutInflater.from(context).inflate(layoutId,this,true);
        titleView = view.findViewById(R.id.tvkey);
        setCellLabelStyle(titleView);
        editText = view.findViewById(R.id.edtvalue);
        // Horizontal rows take the shared value gravity; the vertical layout pins text to the top
        // left so multi-line input starts at the corner.
        if(horizontal){
            setCellValueGravity(editText);
        }else{
            editText.setGravity(Gravity.TOP| Gravity.LEFT);
        }
        if(!isShowOnly()) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // debounce: report the value 800 ms after the last change
                    if (saveRunnable != null) {
                        // Cancelling the earlier report is what makes this a debounce: only the
                        // last change within 800 ms is reported.
                        handler.removeCallbacks(saveRunnable);
                    }
                    saveRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads the value field when it runs, not when it was
                            // created. Typing "a" then "b" within 800 ms cancels the first report
                            // and sends "ab" once.
                            cellModel.setValue(value);
                            if (listener != null) {
                                listener.onValueChanged(cellModel);
                            }
                        }
                    };
                    // The field is updated before posting, so the report that finally runs always
                    // carries the newest text.
                    value = s.toString();
                    handler.postDelayed(saveRunnable, 800);

                }
            });
        }else{
            editText.setEnabled(false);
        }


    }
}
