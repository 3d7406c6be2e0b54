/*
 * Describes a form task: its title, a fill time kept as a long, the person's name, the copy names
 * and the attached FormModel, all read-only through getters.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.leaguer.net.model.FormModel;
import com.talverio.android.user.bean.Base;

/**
 * 表单任务
 */

public class FormTaskModel extends Base {

    private String title;
    private long fillTime;
    private String personName;
    private String copyNames;
    private FormModel form;

    public String getTitle() {
        return title;
    }

    public String getCopyNames() {
        return copyNames;
    }

    public long getFillTime() {
        return fillTime;
    }

    public String getPersonName() {
        return personName;
    }

    public FormModel getForm() {
        return form;
    }
}
