/*
 * One checked item in a spot check: its name, location, status, remark, feedback, component kinds
 * and two image lists. Only remark can be changed after parsing.
 */
package com.talverio.android.realiacheck.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class RealiaCheckItem extends Base {

    private int status;

    private String realiaName, remark, feedback, realiaLocation;

    private List<RealiaConstitute> realiaGoodsKindList;
    private List<String> realiaImage;
    private List<String> image;

    @Keep
    private long spotCheckRealiaId;

    public List<RealiaConstitute> getRealiaGoodsKindList() {
        return realiaGoodsKindList;
    }

    public List<String> getRealiaImage() {
        return realiaImage;
    }

    /**
     * On the first call it creates an empty list with capacity 3, then returns that same list, so
     * callers can add to it without a null check.
     */
    public List<String> getImage() {
        if (image == null) {
            image = new ArrayList<>(3);
        }
        return image;
    }

    public String getRealiaName() {
        return realiaName;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getRealiaLocation() {
        return realiaLocation;
    }
}
