package com.pelvatec.dblibrary.eventbus;

/**
 * Description: 切换“当前”机构的事件
 */
public class ChangeOrgEvent {

    /**
     * Id of the organization to make current, stored exactly as passed. It may be null.
     */
    private String orgId;

    public ChangeOrgEvent(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }
}
