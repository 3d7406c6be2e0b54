/*
 * Bean for one lesson: id, name, description URL, planned start time, a numeric type and a
 * separate text label for it. The boxed id, start time and type read as 0 through their getters
 * when null, while the strings come back as stored.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.talverio.android.user.bean.Base;

public class Lesson extends Base {

    /**
     * {@link #setDescUrl}
     */
    private String descUrl;
    /**
     * {@link #setLessonId(Long)}
     */
    private Long lessonId;
    /**
     * {@link #setName(String)}
     */
    private String name;
    /**
     * 开始上课时间
     * {@link #setPlanStartTime}
     */
    private Long planStartTime;
    /**
     * 类型
     * {@link #setType(Integer)}
     */
    private Integer type;

    /**
     * 中文类型
     * {@link #setTypeText(String)}
     */
    private String typeText;

    public String getDescUrl() {
        return descUrl;
    }

    /**
     * A null id returns 0, which callers cannot tell apart from a real id of 0.
     */
    public long getLessonId() {
        if (lessonId == null) {
            return 0;
        }
        return lessonId;
    }

    public String getName() {
        return name;
    }

    /**
     * A null planned start returns 0, the same value as an explicit start time of 0.
     */
    public long getPlanStartTime() {
        if (planStartTime == null) {
            return 0;
        }
        return planStartTime;
    }

    public int getType() {
        if (type == null) {
            return 0;
        }
        return type;
    }

    /**
     * typeText is stored on its own; setType does not update it, so the two can disagree.
     */
    public String getTypeText() {
        return typeText;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanStartTime(Long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
