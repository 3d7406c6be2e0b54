/*
 * Groups a named list of RealiaThreeModel items; the getter returns the stored list itself, which
 * may be null.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class RealiaTwo extends Base {


    /**
     * matterVOs
     */
    private List<RealiaThreeModel> matterVOs;
    /**
     * 名称
     */
    private String name;

    public List<RealiaThreeModel> getMatterVOs() {
        return matterVOs;
    }

    public String getName() {
        return name;
    }

}
