/*
 * Callback for cell editors: it reports value changes and, through the inherited method, deletions
 * of a cell.
 */
package com.smart.android.workbench.ui.intrc;

import com.smart.android.leaguer.net.model.CellModel;

public interface IInputEditView extends IDelListener {
    void onValueChanged(CellModel cell);
}
