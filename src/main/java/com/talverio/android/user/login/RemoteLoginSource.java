/*
 * Issues the account, password, captcha and version requests through the shared XZNetClient
 * instance, each as one request call with a path, a RequestParams set and an INetCallBack.
 * Parameters come mostly from NetParams helpers, with extra fields put on top where a call needs
 * them. Calls that return a user pass UserParser, which unwraps the data field of a UserResData
 * envelope; logout, phone binding and the captcha calls pass no parser. The second request
 * argument is false only for the user-info and version queries.
 */
package com.talverio.android.user.login;

import android.content.Context;

import com.google.gson.Gson;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import okhttp3.Headers;

public class RemoteLoginSource {

    /**
     * user login with password or sms code
     */
    public static void login(Context context, String username, String phone, String password, String smsCode, INetCallBack<User> netCallback) {
        // Both credential kinds go to NetParams.loginParams, and UserParser turns the reply body
        // into the logged-in User.
        XZNetClient.getInstance().request(
                context,
                true,
                "/person/login",
                NetParams.loginParams(username, password, phone, smsCode),
                new UserParser(),
                netCallback
        );
    }

    /**
     * Reads the current user's profile with base parameters only and the second argument false.
     */
    public static void getUserInfo(Context context, INetCallBack<User> netCallBack) {
        XZNetClient.getInstance().request(
                context,
                false,
                "/person/info",
                NetParams.create(),
                new UserParser(),
                netCallBack
        );
    }

    /**
     * Sends the edited profile (name, sex, avatar, birthday) of the given user.
     */
    public static void updateUser(Context context, User user, INetCallBack<User> netCallback) {
        RequestParams params = NetParams.create();
        // personId, name and avatar are put even when null, while sex is added only when it is
        // set.
        params.put("personId", user.getPersonId());
        params.put("name", user.getName());
        if (user.getSex() != null) {
            params.put("sex", user.getSex());
        }
        params.put("avatar", user.getAvatar());
        // Birthday is sent only when positive, so a birthday of 0 leaves the parameter out
        // entirely.
        if (user.getBirthday() > 0) {
            params.put("birthday", user.getBirthday());
        }
        XZNetClient.getInstance().request(
                context,
                true,
                "/person/edit",
                params,
                new UserParser(),
                netCallback
        );
    }

    public static void logout(Context context, INetCallBack<User> netCallback) {
        // No parser is passed, unlike the calls that yield a User.
        XZNetClient.getInstance().request(
                context,
                true,
                "/person/logout",
                NetParams.create(),
                null,
                netCallback
        );
    }

    public static void forgetPassword(Context context, String phoneNumber, String password, String verifyCode, INetCallBack<User> netCallback) {
        // Reuses registerParams for the phone, new password and code, and parses the reply as a
        // User.
        XZNetClient.getInstance().request(
                context,
                true,
                "/person/password/forget",
                NetParams.registerParams(phoneNumber, password, verifyCode),
                new UserParser(),
                netCallback);
    }

    public static void resetPasswordByCode(Context context, String password, INetCallBack<User> netCallback) {
        // Passes null as the original password, so changePasswordParams gets only the new one.
        resetPassword(context, null, password, netCallback);
    }

    public static void resetPassword(Context context, String originPassword, String newPassword, INetCallBack<User> netCallback) {
        XZNetClient.getInstance().request(
                context,
                true,
                "/person/password/reset",
                NetParams.changePasswordParams(originPassword, newPassword),
                new UserParser(),
                netCallback
        );
    }

    public static void validatePassword(Context context, String password, INetCallBack<User> netCallBack) {
        // Sends the single password built by passwordParams and parses the reply as a User.
        XZNetClient.getInstance().request(
                context
                , true
                , "/person/password/validate"
                , NetParams.passwordParams(password)
                , new UserParser()
                , netCallBack
        );
    }

    public static void bindPhone(Context context, String username, String verifyCode, INetCallBack netCallback) {
        // The phoneCaptchaParamsAlias parameter set is shared with validateCaptcha, and this call
        // passes no parser.
        XZNetClient.getInstance().request(
                context,
                true,
                "/person/phone/bind",
                NetParams.phoneCaptchaParamsAlias(username, verifyCode),
                null,
                netCallback
        );
    }

    public static void sendCaptcha(Context context, String username,
                                   VCode.CaptchaSendType sendType,
                                   VCode.VCodeType verifyCodeType,
                                   INetCallBack<Object> netCallback) {
        BaseHttpClient httpClient = XZNetClient.getInstance();
        RequestParams params = NetParams.verifyCodeParams(username, verifyCodeType);
        // sendType is added to the parameters built by verifyCodeParams from the username and the
        // code type.
        params.put("sendType", sendType.getValue());
        httpClient.request(
                context,
                true,
                "/person/captcha",
                params,
                null,
                netCallback
        );
    }

    /**
     * Fixes the delivery channel to SMSTEXT and leaves the code type to the caller.
     */
    public static void sendCaptchaBySms(Context context, String username, VCode.VCodeType verifyCodeType, INetCallBack<Object> netCallback) {
        /* 发送验证码方式方法 */
        RemoteLoginSource.sendCaptcha(context, username, VCode.CaptchaSendType.SMSTEXT, verifyCodeType, netCallback);
    }

    /* 验证 验证码 */
    public static void validateCaptcha(Context context, String phone, String code, int type, INetCallBack callback) {//type 验证码类型
        BaseHttpClient httpClient = XZNetClient.getInstance();
        RequestParams params = NetParams.phoneCaptchaParamsAlias(phone, code);
        // Unlike sendCaptcha, the code type is sent as a raw int rather than a VCode.VCodeType.
        params.put("type", type);
        httpClient.request(context, true, "/person/captcha/valid", params, null, callback);
    }

    public static void getVersionInfo(Context context, INetCallBack<VersionInfo> netCallBack) {
        BaseHttpClient httpClient = XZNetClient.getInstance();
        // A bare RequestParams is used here instead of NetParams.create, with clientType fixed at
        // 102.
        RequestParams updateParams = new RequestParams();
        updateParams.put("clientType", 102);
        httpClient.request(
                context,
                false,
                "/version",
                updateParams,
                new IParser<VersionInfo>() {
                    @Override
                    public VersionInfo parse(Gson gson, int code, Headers headers, String responseBody) {
                        // Parses the body as a VersionInfoResData envelope and returns its data
                        // field, ignoring the code and headers.
                        return gson.fromJson(responseBody, VersionInfoResData.class).getData();
                    }
                },
                netCallBack);
    }

    /**
     * Shared by every User-returning call; it reads only the response body and ignores the status
     * code and headers.
     */
    private static class UserParser extends IParser<User> {
        @Override
        public User parse(Gson gson, int code, Headers headers, String responseBody) {
            return gson.fromJson(responseBody, UserResData.class).getData();
        }
    }
}
