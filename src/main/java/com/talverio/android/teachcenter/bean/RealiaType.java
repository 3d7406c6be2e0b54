/*
 * Holds one realia category: a name, a type code and an id. Only the name and the type code have
 * getters.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

public class RealiaType extends Base {


    /**
     * 名称
     */
    private String name;
    /**
     * 0=运动	1=益智康乐	2=安全生活自理	3=参观	4=家长助教	5=其他
     */
    private int realiaType;

    private int id;


    public String getName() {
        return name;
    }

    public int getRealiaType() {
        return realiaType;
    }

    @Override
    public String toString() {
        // Includes the id, which has no getter, and appends the parent's toString, so the output
        // of Base follows the closing brace.
        return "RealiaType{" +
                "name='" + name + '\'' +
                ", realiaType=" + realiaType +
                ", id=" + id +
                "} " + super.toString();
    }
}
