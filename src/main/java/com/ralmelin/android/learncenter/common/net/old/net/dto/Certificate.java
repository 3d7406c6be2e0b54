/*
 * Plain bean for one certificate record: issuing organ, number, owner, course and creation time,
 * plus an issue flag read through two accessors. Setters store values as given and getters return
 * them, so no field is checked or normalised.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.talverio.android.user.bean.Base;

public class Certificate extends Base {


    /**
     * 颁发状态标识 0.未颁发 1 颁发
     */
    private int sign;
    /**
     * 颁发机构
     */
    private String certificateOrgan;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 证书编号
     */
    private String certificateNum;
    /**
     * 证书id
     */
    private long certificateId;
    /**
     * 证书名称
     */
    private String certificateName;
    /**
     * 分配卡号
     */
    private String allocationNum;
    /**
     * 证书拥有者id
     */
    private long personId;
    /**
     * 证书拥有者名称
     */
    private String personName;
    /**
     * 证书创建时间
     */
    private long createTime;

    public String getAllocationNum() {
        return allocationNum;
    }

    /**
     * Primitive id, so a missing value reads as 0 rather than null.
     */
    public long getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getCertificateOrgan() {
        return certificateOrgan;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Returned exactly as stored; this class does not fix the unit of the timestamp, and an unset
     * value reads as 0.
     */
    public long getCreateTime() {
        return createTime;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * Returns the raw issue flag, so values other than 0 and 1 pass through unchanged.
     */
    public int getSign() {
        return sign;
    }

    /**
     * True only when sign is exactly 1; 0 and any other value, such as 2 or -1, give false, so
     * this differs from a plain non-zero test on getSign.
     */
    public boolean isSign() {
        return sign == 1;
    }

    public void setAllocationNum(String allocationNum) {
        this.allocationNum = allocationNum;
    }

    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setCertificateOrgan(String certificateOrgan) {
        this.certificateOrgan = certificateOrgan;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
