/*
 * Stand-in for LitePal's async save handle (org.litepal), written for this project: LitePal is not
 * served on Maven Central. Hands the result of LitePal.saveAllAsync to its listener.
 */
package org.litepal;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {

    private SaveCallback callback;
    private Boolean result;

    public void listen(SaveCallback callback) {
        this.callback = callback;
        if (result != null) {
            callback.onFinish(result);
        }
    }

    void finish(boolean success) {
        result = success;
        if (callback != null) {
            callback.onFinish(success);
        }
    }
}
