/*
 * Static factories for the parameter sets used by the user, login and captcha calls. Each one
 * returns a new RequestParams. Every password these methods put is first passed through
 * MD5.encode.
 */
package com.talverio.android.user.net;

import android.text.TextUtils;

import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.MD5;
import com.talverio.android.user.bean.VCode.VCodeType;
import com.xz.android.net.internal.RequestParams;

public class NetParams {
    public static RequestParams create() {
        return new RequestParams();
    }

    /**
     * The page parameters the server reads: page (from 1) and size.
     */
    public static RequestParams fromPageInfo(PageInfo pageInfo) {
        RequestParams requestParams = create();
        requestParams.put("page", pageInfo.getPageNum());
        requestParams.put("size", pageInfo.getSize());
        return requestParams;
    }

    /**
     * The new password is always sent. oldPassword is added only when originalPassword is
     * non-null, so passing null builds a request without it.
     */
    public static RequestParams changePasswordParams(String originalPassword, String secondPassword) {
        RequestParams requestParams = NetParams.create();
        requestParams.put("password", MD5.encode(secondPassword));
        if (originalPassword != null) {
            requestParams.put("oldPassword", MD5.encode(originalPassword));
        }
        return requestParams;
    }

    public static RequestParams phoneParams(String phone) {
        return new RequestParams("phone", phone);
    }

    /**
     * Gives the same result as phoneCaptchaParams: phone plus captcha.
     */
    public static RequestParams phoneCaptchaParamsAlias(String phone, String captcha) {
        return phoneCaptchaParams(phone, captcha);
    }

    @Deprecated
    public static RequestParams passwordParams(String password) {
        RequestParams requestParams = create();
        requestParams.put("password", MD5.encode(password));
        return requestParams;
    }

    /**
     * Any enum value outside the four cases leaves type unset, so the params carry only phone.
     */
    public static RequestParams verifyCodeParams(String phone, VCodeType vCodeType) {
        RequestParams requestParams = NetParams.phoneParams(phone);
        switch (vCodeType) {
            case LOGIN:
                requestParams.put("type", 101);
                break;
            case REGISTER:
                requestParams.put("type", 100);
                break;
            case FORGETPASSWORD:
                requestParams.put("type", 102);
                break;
            case CHANGEMOBILE:
                requestParams.put("type", 103);
                break;
            default:
        }
        return requestParams;
    }

    /**
     * Null or empty arguments are left out, so one method serves both username-plus-password and
     * phone-plus-captcha logins. For example, (null, null, phone, code) yields only phone and
     * captcha.
     */
    public static RequestParams loginParams(String userName, String password, String phone, String captcha) {
        RequestParams requestParams = NetParams.create();
        if (!TextUtils.isEmpty(userName)) {
            requestParams.put("username", userName);
        }
        if (!TextUtils.isEmpty(password)) {
            requestParams.put("password", MD5.encode(password));
        }
        if (!TextUtils.isEmpty(phone)) {
            requestParams.put("phone", phone);
        }
        if (!TextUtils.isEmpty(captcha)) {
            requestParams.put("captcha", captcha);
        }
        return requestParams;
    }

    public static RequestParams phoneCaptchaParams(String phone, String captcha) {
        RequestParams requestParams = phoneParams(phone);
        requestParams.put("captcha", captcha);
        return requestParams;
    }

    /**
     * The single userName value fills both username and phone.
     */
    public static RequestParams registerParams(String userName, String password, String captcha) {
        RequestParams requestParams = create();
        requestParams.put("username", userName);
        requestParams.put("phone", userName);
        requestParams.put("password", MD5.encode(password));
        requestParams.put("captcha", captcha);
        return requestParams;
    }
}
