/*
 * Holds a text string together with a list of integers named copyArr, both exposed only through
 * getters.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class CopyModel extends Base {

    private String text;
    private ArrayList<Integer> copyArr;

    public String getText() {
        return text;
    }

    public ArrayList<Integer> getCopyArr() {
        return copyArr;
    }

}
