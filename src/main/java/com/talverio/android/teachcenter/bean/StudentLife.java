package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentLife extends Base{

    /**
     * templateId	评价模板ID
     * lifeId	int	是	生活环节ID
     * name	string	是	生活环节名称
     * options	样式
     * remark	string	是	描述
     */

    private int templateId;
    private int lifeId;
    private String name;

    private String remark;
    /**
     * Not listed in the field notes above, but read through getOptionContent.
     */
    private String optionContent;

    private List<StudentLifeOption> options;

    public String getRemark() {
        return remark;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public int getLifeId() {
        return lifeId;
    }

    public String getName() {
        return name;
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * Returns the held list itself, or null if no options were set.
     */
    public List<StudentLifeOption> getOptions() {
        return options;
    }
}
