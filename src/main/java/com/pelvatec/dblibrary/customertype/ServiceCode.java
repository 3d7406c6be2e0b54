/*
 * Binds each named status to a fixed integer that getCode returns. Constants are not in numeric
 * order (needValidation, 40005, comes last), and no number-to-constant lookup is provided here.
 */
package com.pelvatec.dblibrary.customertype;

/**
 * Description: 具体服务器支持准则
 */
public enum ServiceCode {

    removeorg(19994),
    skipWorkPace(19995),
    skipContact(19996),
    unApprovalNum(19997),
    unReadNum(19998),
    myCheckData(19999),
    psotSuccess(20000),
    newVersion(40000),
    loseToken(40001),
    postRepeat(40002),
    mobileError(40101),
    captchaError(40102),
    userNoExist(40201),
    pwdError(40204),
    scoreNotEnough(40702),
    noCheckClock(41201),
    needValidation(40005);

    private int code;

    ServiceCode(final int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
