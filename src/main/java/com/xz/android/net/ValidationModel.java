package com.xz.android.net;

import java.io.Serializable;

/**
 * A check the server asks the user to pass before it goes on: a dialog with a title, a text and
 * two buttons, each with the type of action it takes.
 */
public class ValidationModel implements Serializable {
    private int type;
    private String title;
    private String content;
    private String cancelText;
    private String submitText;
    private int cancelType;
    private int submitType;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getSubmitText() {
        return submitText;
    }

    public int getCancelType() {
        return cancelType;
    }

    public int getSubmitType() {
        return submitType;
    }
}
