/*
 * Holds a location's address and its distance, with the distance kept as a String rather than a
 * number.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
** @简述: 位置
*/
public class LocationModel extends Base {

    private String address;
    private String distance;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

}
