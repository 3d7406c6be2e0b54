/*
 * Shows a bottom dialog that holds a wheel of options and reports the chosen option when the user
 * confirms. The caller configures the dialog through the chainable setters before its views are
 * set up. setupViews relies on createView having bound the widgets first; it wires the click
 * handlers, resolves the starting selection against the list and loads the wheel. The wheel's
 * selection callback keeps selectedModel current. On confirm, that selection is matched back by
 * code to an entry in models before it is passed to the listener. A tap on the root layout, cancel
 * or confirm each dismiss the dialog.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.dialog.R;
import com.smart.android.dialog.wheel.anim.BaseAnimatorSet;
import com.smart.android.dialog.wheel.anim.SlideBottomEnter;
import com.smart.android.dialog.wheel.anim.SlideBottomExit;

import java.util.List;

public class WheelPicker extends BaseDialog {

    /**
     * Root of the inflated layout; a tap on it dismisses the dialog.
     */
    private RelativeLayout rootLayout;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Wheel widget whose selection events overwrite selectedModel.
     */
    private BaseWheelOptionPicker optionPicker;

    private List<IPickerModel> models;
    /**
     * Preset through setSelectedModel, replaced in setupViews when it is null or not in models,
     * then overwritten on every wheel selection.
     */
    private IPickerModel selectedModel;

    private OnOptionPickedListener onOptionPickedListener;

    public WheelPicker(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        if (getWindow() != null) {
            // Full width and only as tall as the content; guarded because getWindow can return
            // null.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        optionPicker.setOnItemSelectedListener(new BaseWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BaseWheelPicker picker, IPickerModel model, int position) {
                selectedModel = model;
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a null or empty list or no selection, confirm only dismisses.
                if (null != onOptionPickedListener && null != models && models.size() > 0 && null != selectedModel) {
                    // Swaps in the list's own instance that has the same code, so the listener
                    // receives an object from models. If no code matches, the selected object is
                    // passed as is. TextUtils.equals treats two null codes as equal.
                    for (IPickerModel model : models) {
                        if (TextUtils.equals(model.getCode(), selectedModel.getCode())) {
                            selectedModel = model;
                            break;
                        }
                    }

                    onOptionPickedListener.onOptionPicked(selectedModel);
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // With a null or empty list the wheel gets no data and the selection stays as preset.
        if (null != models && models.size() != 0) {

            if (null == selectedModel) {
                // For example, models [A, B] with no preset starts on A.
                selectedModel = models.get(0);
            }

            if (null != selectedModel) {
                // fall back to the first option when the preset one is not in the list
                boolean hasSelected = false;
                for (IPickerModel model : models) {
                    if (TextUtils.equals(model.getCode(), selectedModel.getCode())) {
                        hasSelected = true;
                        break;
                    }
                }

                // For example, a preset with code "X" against models coded "A" and "B" finds no
                // match and falls back to A.
                if (!hasSelected) {
                    selectedModel = models.get(0);
                }

            }

            // The picked option is set without an update before the list is loaded.
            optionPicker.setPickedOptionNoUpdate(selectedModel);
            optionPicker.setData(models);
        }
    }

    @Override
    public BaseAnimatorSet createEnterAnimator() {
        return new SlideBottomEnter();
    }

    @Override
    public View createView() {
        // Binds the fields that setupViews uses, so this must run before it.
        View view = LayoutInflater.from(context).inflate(R.layout.cd_layout_dialog_wheel_picker, null);

        rootLayout = view.findViewById(R.id.souche_widget_rl_root);

        confirmButton = view.findViewById(R.id.option_picker_tv_confirm);
        cancelButton = view.findViewById(R.id.option_picker_tv_cancel);

        optionPicker = view.findViewById(R.id.picker_wop_option);

        return view;
    }

    @Override
    public BaseAnimatorSet createExitAnimator() {
        return new SlideBottomExit();
    }

    /**
     * Only lists set before setupViews runs reach the wheel.
     */
    public WheelPicker setModels(List<IPickerModel> models) {
        this.models = models;
        return this;
    }

    public WheelPicker setSelectedModel(IPickerModel selectedModel) {
        this.selectedModel = selectedModel;
        return this;
    }

    /**
     * Only called on confirm, and only when a selection exists.
     */
    public WheelPicker setOnOptionPickedListener(OnOptionPickedListener onOptionPickedListener) {
        this.onOptionPickedListener = onOptionPickedListener;
        return this;
    }

    public interface OnOptionPickedListener {

        void onOptionPicked(IPickerModel model);
    }

}
