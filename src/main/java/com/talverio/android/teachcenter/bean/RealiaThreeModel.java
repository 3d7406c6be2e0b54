/*
 * Models one item in a realia listing: an id, a matter id and name, a goods name and a checked
 * flag for selection. Fields marked @Keep have no accessors here, and the annotation stops code
 * shrinking from removing or renaming them.
 */
package com.talverio.android.teachcenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

public class RealiaThreeModel extends Base {
    private int id;
    @Keep
    private int isRealiaMatter;

    /**
     * This is a boxed Long, so the id can be null and its getter may return null.
     */
    private Long realiaMatterId;

    private String realiaMatterName;
    /**
     * 项目名称
     */
    @Keep
    private String realiaName;
    /**
     * 0=运动	1=益智康乐	2=安全生活自理	3=参观	4=家长助教	5=其他
     */
    @Keep
    private Integer realiaType;

    /**
     * The flag behind these accessors is declared below them and starts as false.
     */
    public boolean isCHecked() {
        return isCHecked;
    }

    public void setCHecked(boolean CHecked) {
        isCHecked = CHecked;
    }

    private boolean isCHecked;
    private String goodsName;

    public Long getRealiaMatterId() {
        return realiaMatterId;
    }

    public void setRealiaMatterId(Long realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
