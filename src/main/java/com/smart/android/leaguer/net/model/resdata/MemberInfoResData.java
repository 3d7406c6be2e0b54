package com.smart.android.leaguer.net.model.resdata;

import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose body is one contact's details.
 */
public class MemberInfoResData extends ResponseData {

    private MemberInfoModel data;

    public MemberInfoModel getData() {
        return data;
    }
}
