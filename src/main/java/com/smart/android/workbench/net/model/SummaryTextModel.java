package com.smart.android.workbench.net.model;

/**
 * One term of a summary cell's formula: type 101 refers to another value cell (its randomId in id,
 * pasteId naming the copied block it sits in); other types carry their text in value.
 */
public class SummaryTextModel {

    private int type;
    private String id;
    private String pasteId;
    private String value;
    private int position;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPasteId() {
        return pasteId;
    }

    public String getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
