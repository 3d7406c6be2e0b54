/*
 * Holds the content of a performance entry. The template id and the type have no accessors here,
 * and @Keep stops code shrinking from removing or renaming them.
 */
package com.talverio.android.teachcenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

/**
 * 表现
 */

public class Performance extends Base {

    @Keep
    private long templateId; // 表现和评语的模板id
    private String content;


    @Keep
    private int performanceType;

    public String getContent() {
        return content;
    }
}
