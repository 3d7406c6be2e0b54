package com.smart.android.workbench.ui.intrc;

public interface ISingleChoiceView extends IDelListener {
    /**
     * Asks the listener to open its picker (needsPicker true, valueJson empty), or reports the
     * choice made in the view's own dialog as LabelModel JSON (needsPicker false).
     */
    void onChoose(boolean needsPicker, String valueJson);
}
