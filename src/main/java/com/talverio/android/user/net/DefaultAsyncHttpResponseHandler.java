/*
 * Wraps each request made through the shared client with a loading dialog and a common pass over
 * the finished response. When the handler is enabled, onStart shows a dialog that a touch outside
 * cannot cancel; dismissing it while the handler is still enabled cancels every request that
 * carries this handler's tag. onStop closes the dialog and records the server time. It then turns
 * the response code and validation block into a logout event, a new-version event, a validation
 * dialog on the top activity, or a toast. Last, it drops its references to the tag, callback,
 * parser and client.
 */
package com.talverio.android.user.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.AsyncHttpResponseHandler;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class DefaultAsyncHttpResponseHandler extends AsyncHttpResponseHandler implements DialogInterface.OnDismissListener {
    /**
     * Non-null only between onStart and onStop of an enabled handler.
     */
    private LoadingDialog loadingDialog;

    public DefaultAsyncHttpResponseHandler(Context context, BaseHttpClient client, String url, RequestParams params, boolean cancelable, boolean enabled, Object tag, IParser parser, INetCallBack callBack) {
        super(context, client, url, params, cancelable, enabled, tag, parser, callBack);
    }

    @Override
    public void onStart() {
        if (!isEnabled()) {
            return;
        }
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(this);
        loadingDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!isEnabled()) {
            return;
        }
        // Runs only for a dismissal the handler did not cause itself, such as the back key. onStop
        // clears the enabled flag before dismissing, so its own dismissal skips this.
        this.getHttpClient().cancelRequests(getTag());
    }

    @Override
    public void onStop() {
        if (isEnabled()) {
            // Cleared before dismiss so that closing the dialog here does not call cancelRequests
            // through onDismiss.
            setEnabled(false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.setOnDismissListener(null);
                loadingDialog = null;
            }
        }

        ServerData.instance.setServerTime(getResponseData().getSystemTime());
        if (getCode() == LoginStateChangeEvent.LOGOUT.getCode()) {
            EventBus.getDefault().post(LoginStateChangeEvent.LOGOUT);
        } else if (getCode() == 40000) {
            EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
        } else {
            //用户通知
            ValidationModel validation = getResponseData().getValidation();
            // A missing validation block or type 102 falls to the else branch and toasts the
            // server message. Type 101 opens the validation dialog, and any other type shows
            // nothing.
            if (validation != null && validation.getType() != 102) {
                if (validation.getType() == 101) {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    if (activity != null) {
                        // The request's client, url, params, parser and callback are captured
                        // here, before the lines below null them, so the dialog can send the same
                        // request again.
                        ValidationManager.create(activity, validation, new ValidationManager.ValidationHttpModel(getContext(), getHttpClient(), isEnabled(), getUrl(),
                                getRequestParams(), getParser(), getCallBack())).show();
                    }
                }
            } else {
                Toast.makeText(getContext().getApplicationContext(), getResponseData().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Done last because the branches above still read these values.
        setTag(null);
        setCallBack(null);
        setParser(null);
        setHttpClient(null);
    }
}
