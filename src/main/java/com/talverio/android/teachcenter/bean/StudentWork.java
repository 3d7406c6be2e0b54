/*
 * Holds one student work: three scores, three matching amounts and two names, each of which stands
 * in for the other when it is empty.
 */
package com.talverio.android.teachcenter.bean;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

/**
 * 宝宝的作品
 */

public class StudentWork extends Base{

    /**
     * workId	int64	是	宝宝的作品Id
     * realiaMatterName	string	实物名称
     * mastery	int	熟练程度
     * operation	int	操作程度
     * demo	int	演示操作
     *
     * goodsName
     */

    private Long workId;
    private Integer mastery;
    private Integer operation;
    private Integer demo;

    private Integer masteryAmount;
    private Integer operationAmount;
    private Integer demoAmount;

    private String goodsName;
    private String realiaMatterName;

    public Long getWorkId() {
        return workId;
    }

    public String getRealiaMatterName() {
        // TextUtils.isEmpty treats null and a zero-length string alike. With realiaMatterName
        // empty and goodsName "Ball", both name getters return "Ball"; if both names are empty,
        // the other empty value comes back.
        return TextUtils.isEmpty(realiaMatterName) ? goodsName : realiaMatterName;
    }

    public String getGoodsName() {
        return TextUtils.isEmpty(goodsName) ? realiaMatterName : goodsName;
    }

    public int getDemo() {
        // The score getters turn a null Integer into 0, while the amount getters below return the
        // raw Integer and may give null.
        return demo == null ? 0 : demo;
    }

    public void setDemo(Integer demo) {
        this.demo = demo;
    }

    public int getOperation() {
        return operation == null ? 0 : operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public int getMastery() {
        return mastery == null ? 0 : mastery;
    }

    public void setMastery(Integer mastery) {
        this.mastery = mastery;
    }

    public Integer getDemoAmount() {
        return demoAmount;
    }

    public Integer getOperationAmount() {
        return operationAmount;
    }

    public Integer getMasteryAmount() {
        return masteryAmount;
    }
}
