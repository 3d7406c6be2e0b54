package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * A choice of a form cell: the label shown and the id it stands for (an option, a project, a
 * finance item or a post), with the id of its parent. Cells store it as JSON.
 */
public class LabelModel extends Base {

    private String label;
    private long parentId;
    private long value;
    private int type;

    public LabelModel() {
    }

    public LabelModel(String label, long parentId, long value) {
        this.label = label;
        this.parentId = parentId;
        this.value = value;
    }

    public LabelModel(String label, long parentId, long value, int type) {
        this(label, parentId, value);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
