/*
 * Repeatedly calls the subclass's uploadCid until cidSent is set, sleeping between rounds, and
 * does nothing for a null or empty cid. The loop ends only when interrupted is true or retryCount
 * exceeds 10.
 */
package com.smart.android.pushlib;

import android.text.TextUtils;

public abstract class CidUploadTask extends AbstractTask {

    protected String cid;
    protected int retryCount;
    protected boolean interrupted = false;
    protected boolean cidSent = false;

    public CidUploadTask(String cid) {
        this.cid = cid;
    }

    @Override
    public void execute() {
        if (TextUtils.isEmpty(cid)) return;

        while (!interrupted && retryCount <= 10) {
            if (!cidSent) uploadCid();
            try {
                // The pause grows with retryCount: 0 gives 5 s, 2 gives 15 s.
                Thread.sleep((retryCount + 1) * 5 * 1000);
            } catch (InterruptedException e) {
                //如果睡眠被打断的话，则停止
                interrupted = true;
            }
        }
    }

    public abstract void uploadCid();
}
