/*
 * Holds one option of a life step: a name and a selected value that can be changed through its
 * setter.
 */
package com.talverio.android.teachcenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

/**
 * 生活环节选项(Option)
 */

public class StudentLifeOption extends Base {

    /**
     * isSelected	int	是	选中的值
     * name	string	是	样式名称
     */

    private int isSelected;

    private String name;

    @Keep
    private Object lifeId;
    @Keep
    private double rank;
    @Keep
    private int lifeOptionId;
    @Keep
    private int templateId;

    public String getName() {
        return name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
