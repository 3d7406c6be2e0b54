/*
 * Describes one step of an approval flow: who handles it, its status and time, an optional
 * comment, the people involved, and a receipt with text and attachments. personId, flowId and
 * appointType are boxed, so each may be null; isAppoint checks for that null before comparing.
 * deleted and appointType are read only through boolean helpers. isMineAdd is written through
 * setMineAdd.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 审批流
 */

public class FlowModel extends Base {

    private String name;
    private String appointName;
    private int status;
    private long flowTime;
    private String phone;
    private String avatar;
    private Long personId;
    private String comment;
    private Long flowId;
    private ArrayList<SimleMemberModel> persons;
    private int deleted;
    //回执状态
    private String receiptContent;
    private ArrayList<FuJianModel> receiptAttach;
    private Integer appointType;

    //isMineAdd
    private boolean isMineAdd;

    //UI
    public boolean isDeleted() {
        // Only exactly 1 counts as deleted.
        return deleted == 1;
    }

    public boolean isAppoint() {
        // True only for a non-null appointType above 100. For example, null and 100 give false,
        // while 101 gives true.
        return appointType != null && (appointType > 100);
    }

    public String getPhone() {
        return phone;
    }

    public String getComment() {
        return comment;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(long flowTime) {
        this.flowTime = flowTime;
    }

    public Long getFlowId() {
        return flowId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppointName() {
        return appointName;
    }

    public ArrayList<SimleMemberModel> getPersons() {
        return persons;
    }

    public boolean isMineAdd() {
        return isMineAdd;
    }

    public void setMineAdd(boolean mineAdd) {
        isMineAdd = mineAdd;
    }

    public String getReceiptContent() {
        return receiptContent;
    }

    public ArrayList<FuJianModel> getReceiptAttach() {
        return receiptAttach;
    }
}
