/*
 * Holds a single integer label, exposed through one getter.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class FormLabel extends Base {

    private int label;

    public int getLabel() {
        return label;
    }

}
