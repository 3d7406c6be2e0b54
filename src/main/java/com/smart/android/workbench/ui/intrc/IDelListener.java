/*
 * Callback a view uses to report that a given cell should be deleted.
 */
package com.smart.android.workbench.ui.intrc;

import com.smart.android.leaguer.net.model.CellModel;

public interface IDelListener {
    void onDelete(CellModel cell);
}
