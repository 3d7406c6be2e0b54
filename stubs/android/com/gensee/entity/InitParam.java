// Stand-in for the Gensee live SDK's InitParam (com.gensee, not served; a vendor live service):
// where and as whom to join a live room or its replay.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    public String domain;
    public String number;
    public String loginAccount;
    public String loginPwd;
    public String nickName;
    public String joinPwd;
    public String k;
    public ServiceType serviceType;
    public long userId;
}
