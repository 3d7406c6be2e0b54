package com.talverio.android.frame.dialog;

import android.content.Context;

/**
 * The loading dialog of the shared dialog library (com.smart.android.dialog.LoadingDialog), under the
 * package the staff screens import it from.
 */
public class LoadingDialog extends com.smart.android.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
