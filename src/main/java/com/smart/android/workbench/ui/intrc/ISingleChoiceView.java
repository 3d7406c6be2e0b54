package com.smart.android.workbench.ui.intrc;

public interface ISingleChoiceView extends IDelListener {
    /**
     * Reports a new checked state for the cell with this id.
     */
    void onChoose(boolean checked, String cellId);
}
