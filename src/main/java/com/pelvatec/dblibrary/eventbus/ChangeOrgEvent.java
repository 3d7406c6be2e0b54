package com.pelvatec.dblibrary.eventbus;

/**
 * Description: 切换“当前”机构的事件
 */
public class ChangeOrgEvent {

    /**
     * Name of the organization made current, stored exactly as passed. It may be null.
     */
    private String orgName;

    public ChangeOrgEvent(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }
}
