package com.smart.android.workbench.ui.intrc;

public interface ISingleChoiceView extends IDelListener {
    /**
     * Reports a new checked state for the cell with this id.
     */
    void onChoice(boolean checked, String cellId);
}
