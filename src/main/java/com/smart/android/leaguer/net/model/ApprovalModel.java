/*
 * Holds one approval as decoded from the server and returned in a list by
 * LeaguerNet.fetchApprovalAmount. It carries the applicant, organization, status, flow steps, copy
 * recipients, comments, the filled form and summaries. Integer flags are read through boolean
 * helpers rather than exposed raw. setNoRead and setChoosed let callers change the unread flag and
 * the selection mark after decoding.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 审批详情
 */

public class ApprovalModel extends Base {

    private String applyerAvatar;
    private String title;
    private String nowApprovalerName;
    private int status;
    private long organizeId;
    private String organizeName;
    private int amount;
    private long applyerId;
    private String applyerName;
    private long applyTime;
    private long approvalId;
    /**
     * Unread only when this is exactly 1. setNoRead can set it to 0, which turns isNoRead false.
     */
    private int noRead;
    private String logo;
    private ArrayList<FlowModel> flows;
    private ArrayList<CommentModel> comments;
    /**
     * Copy recipients use the same FlowModel shape as the approval flow steps.
     */
    private ArrayList<FlowModel> copys;
    private FormModel form;
    private long revokeTime;
    private int copyNoReadAmount;
    /**
     * These two flags are inverted: 0 means editing is allowed. A field left at its default of 0
     * therefore reads as editable in isEditFlow and isEditCopy.
     */
    private int isNotEnableEditFlow;
    private int isNotEnableEditCopy;
    private ArrayList<SummaryModel> summary;
    private String h5url;
    //access
    private ArrayList<Integer> buttonTypes;

    //是否选中
    private boolean isChoosed;

    // UI
    public boolean isNoRead() {
        return noRead == 1;
    }

    public boolean isEditFlow(){
        return isNotEnableEditFlow == 0;
    }

    public boolean isEditCopy(){
        return isNotEnableEditCopy == 0;
    }

    public ArrayList<SummaryModel> getSummary() {
        return summary;
    }

    public String getNowApprovalerName() {
        return nowApprovalerName;
    }

    public ArrayList<FlowModel> getCopys() {
        return copys;
    }

    public long getRevokeTime(){
        return revokeTime;
    }

    public int getAmount() {
        return amount;
    }

    public long getApplyerId() {
        return applyerId;
    }

    public String getApplyerAvatar() {
        return applyerAvatar;
    }

    public long getApprovalId() {
        return approvalId;
    }

    public String getTitle() {
        return title;
    }

    public FormModel getForm() {
        return form;
    }

    public ArrayList<FlowModel> getFlows() {
        return flows;
    }

    public int getStatus() {
        return status;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getApplyerName() {
        return applyerName;
    }

    public String getLogo() {
        return logo;
    }

    public int getCopyNoReadAmount() {
        return copyNoReadAmount;
    }

    public void setNoRead(int noRead) {
        this.noRead = noRead;
    }

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public String getH5url() {
        return h5url;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public boolean isChoosed() {
        // isChoosed is not used by the other methods here; setChoosed is the only setter that
        // writes it.
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public ArrayList<Integer> getButtonTypes() {
        return buttonTypes;
    }
}
