/*
 * Shows a server-driven validation dialog and acts on the button the user presses. The texts and
 * button types come from the ValidationModel, and the request to repeat comes from a
 * ValidationHttpModel built by the response handler. A button of type 102 sends that request again
 * with a validation flag, and type 104 finishes the activity. After any button press, the held
 * request data is cleared.
 */
package com.talverio.android.user.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.smart.android.dialog.MyDialog;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

public class ValidationManager {
    private Context context;
    private ValidationModel model;
    private ValidationHttpModel httpModel;

    public ValidationManager(Context context, ValidationModel model, ValidationHttpModel httpModel) {
        this.context = context;
        this.model = model;
        this.httpModel = httpModel;
    }

    public static ValidationManager create(Context context, ValidationModel model, ValidationHttpModel httpModel) {
        return new ValidationManager(context, model, httpModel);
    }

    public void show() {
        // If either button text is empty, the no button is hidden and only the yes button remains.
        boolean hidden = TextUtils.isEmpty(model.getCancelText()) || TextUtils.isEmpty(model.getSubmitText());
        MyDialog dialog = new MyDialog(context);
        dialog.setNoButtonHidden(hidden);
        // If either button is of type 104, the dialog cannot be cancelled, so the user must press
        // a button.
        dialog.enableCancel(model.getSubmitType() != 104 && model.getCancelType() != 104);
        dialog.setTitleText(model.getTitle());
        dialog.setMessageText(model.getContent());
        dialog.setNoButton(model.getCancelText(), new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                handleButtonAction(model.getCancelType());
            }
        });
        dialog.setYesButton(model.getSubmitText(), new MyDialog.onYesOnclickListener() {

            @Override
            public void onYesClick() {
                handleButtonAction(model.getSubmitType());
            }
        });
        dialog.show();
    }

    /**
     * Types other than 102 and 104 only clear the held data.
     */
    private void handleButtonAction(int type) {
        if (type == 102) {
            // Sends the request again through the captured client, using params that already
            // include validation=1.
            httpModel.client.request(httpModel.context, httpModel.cancelable, httpModel.url, httpModel.params, httpModel.parser, httpModel.callBack);
        } else if (type == 104) {
            if (context instanceof Activity) {//关闭当前页面
                ((Activity) context).finish();
            }
        }
        // Runs after every button, so the held request data serves a single action.
        httpModel.clear();
    }

    /**
     * Snapshot of a request, kept so the dialog can send it again.
     */
    static class ValidationHttpModel {
        private BaseHttpClient client;
        private Context context;
        private boolean cancelable;
        private String url;
        private RequestParams params;
        private IParser parser;
        private INetCallBack callBack;

        ValidationHttpModel(Context context, BaseHttpClient client, boolean cancelable, String url, RequestParams params, IParser parser, INetCallBack callBack) {
            this.callBack = callBack;
            this.context = context;
            this.cancelable = cancelable;
            this.url = url;
            // Puts the flag into the caller's params object itself, so the RequestParams passed in
            // also gains validation=1.
            params.put("validation", String.valueOf(1));
            this.params = params;
            this.parser = parser;
            this.client = client;
        }

        void clear() {
            context = null;
            url = null;
            params = null;
            parser = null;
            callBack = null;
            client = null;
        }
    }
}
