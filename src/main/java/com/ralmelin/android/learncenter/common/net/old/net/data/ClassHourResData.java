/*
 * Response wrapper whose data field holds one ClassHour; getData returns it unchanged, null if
 * never filled.
 */
package com.ralmelin.android.learncenter.common.net.old.net.data;

import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour;
import com.xz.android.net.ResponseData;

public class ClassHourResData extends ResponseData {

    private ClassHour data;


    public ClassHour getData() {
        return data;
    }
}
