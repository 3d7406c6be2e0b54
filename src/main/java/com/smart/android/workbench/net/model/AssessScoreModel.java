/*
 * Holds one assessment score record: a title, a score time, copy and scorer names and an attached
 * FormModel, all read through getters with no setters.
 */
package com.smart.android.workbench.net.model;

import com.google.gson.annotations.SerializedName;
import com.smart.android.leaguer.net.model.FormModel;
import com.talverio.android.user.bean.Base;

/**
 * 考核信息
 */

public class AssessScoreModel extends Base {

    private String title;
    /**
     * Gson maps the JSON key "scoreTime" onto fillTime, so renaming this field does not change the
     * key it is read from.
     */
    @SerializedName("scoreTime")
    private long fillTime;
    private String copyNames;
    private String scorerName;
    private FormModel form;

    public String getTitle() {
        return title;
    }

    public long getFillTime() {
        return fillTime;
    }

    public String getCopyNames() {
        return copyNames;
    }

    public String getScorerName() {
        return scorerName;
    }

    public FormModel getForm() {
        return form;
    }

}
