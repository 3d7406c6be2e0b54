/*
 * Wraps a form's cells together with a score and a total score. The scores are boxed, so they stay
 * null when absent, and each getter returns them through Utility.toInt.
 */
package com.smart.android.leaguer.net.model;

import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 单元格集合信息
 */

public class FormModel extends Base {

    private ArrayList<CellModel> cells;
    private Integer score;
    private Integer totalScore;


    public int getTotalScore() {
        return Utility.toInt(totalScore);
    }

    public int getScore() {
        return Utility.toInt(score);
    }


    public ArrayList<CellModel> getCells() {
        return cells;
    }
}
