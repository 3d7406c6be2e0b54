package com.cybelio.android.vendor.push;

import androidx.annotation.Nullable;

import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.pushlib.CidUploadTask;
import com.smart.android.utils.Logger;
import com.talverio.android.frame.Frame;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Sends the push client id to the server, but only while a user is logged in.
 */
public class MCidUploadTask extends CidUploadTask {

    public MCidUploadTask(String cid) {
        super(cid);
    }

    @Override
    public void uploadCid() {
        if (GlobalInfo.getInstance().isLogin()) {
            // Set before the request is sent, and reset below only when the server reports a
            // failure.
            cidSent = true;
            RemoteDataSource.registerPushToken(Frame.getInstance().getContext(), this.cid, new INetCallBack() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable Object result) {
                    if (responseData.isSuccess()) {
                        interrupted = true;
                        Logger.d("upload success cid==>" + responseData.toString() + " thread ==> " + Thread.currentThread().getName());
                    } else {
                        cidSent = false;
                        // Each failed upload adds one to retryCount.
                        retryCount++;
                        Logger.d("upload fail cid==>" + responseData.toString());
                    }
                }
            });
        }
    }
}
