package com.talverio.android.user.bean;

/**
 * Kinds of SMS verification code: what the code is for (VCodeType, sent as "type" by
 * NetParams.verifyCodeParams) and how it is delivered (CaptchaSendType, sent as "sendType").
 */
public class VCode {
    public enum VCodeType {
        LOGIN, REGISTER, FORGETPASSWORD, CHANGEMOBILE
    }

    public enum CaptchaSendType {
        SMSTEXT(1), VOICE(2);

        private final int value;

        CaptchaSendType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
