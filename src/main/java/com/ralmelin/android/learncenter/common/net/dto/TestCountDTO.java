/*
 * Holds exam counts for finished, cancelled and pending items; the boxed fields stay null when a
 * count is absent from the response.
 */
package com.ralmelin.android.learncenter.common.net.dto;

import java.io.Serializable;

public class TestCountDTO implements Serializable {

    /**
     * 已完成
     */
    public Integer finishCount;
    /**
     * 已取消
     */
    public Integer cancelCount;
    /**
     * 待开始
     */
    public Integer beginCount;

    private static final long serialVersionUID = 1L;
}
