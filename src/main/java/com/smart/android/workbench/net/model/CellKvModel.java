/*
 * Pairs two CellModel values as a key cell and a value cell; unlike most models in this package it
 * has setters, so either cell can be replaced after the object is built.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.leaguer.net.model.CellModel;
import com.talverio.android.user.bean.Base;

public class CellKvModel extends Base {

    private CellModel keyCell;
    private CellModel valueCell;

    public CellModel getKeyCell() {
        return keyCell;
    }

    public void setKeyCell(CellModel keyCell) {
        this.keyCell = keyCell;
    }

    public CellModel getValueCell() {
        return valueCell;
    }

    public void setValueCell(CellModel valueCell) {
        this.valueCell = valueCell;
    }

}
