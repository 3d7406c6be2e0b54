/*
 * Extends StudentDaliy, so each day and subject also carries an evaluation type, one Comment and a
 * list of StudentPerformance items. The getters return the stored references, which may be null.
 */
package com.talverio.android.teachcenter.bean;

import java.util.List;

/**
 * 宝贝表现及评语
 */

public class StudentPerfromanceComment extends StudentDaliy {

    /**
     * evaluation	宝宝的综合评价
     * evaluationType	int	是	宝宝的综合评价类型
     * performanceVOs	宝宝的表现列表
     */

    private int evaluationType;
    private Comment evaluation;
    private List<StudentPerformance> performanceVOs;

    public int getEvaluationType() {
        return evaluationType;
    }

    public Comment getEvaluation() {
        return evaluation;
    }

    public List<StudentPerformance> getPerformanceVOs() {
        return performanceVOs;
    }
}
