package com.smart.android.workbench.ui.intrc;

public interface ISingleChoiceView extends IDelListener {
    /**
     * Asks the listener to open its picker (needsPicker true, valueJson empty), or reports the
     * choice made in the view's own dialog (needsPicker false): a LabelModel as JSON for a single
     * choice, a JSON array of LabelModels for a multiple choice.
     */
    void onChoose(boolean needsPicker, String valueJson);
}
