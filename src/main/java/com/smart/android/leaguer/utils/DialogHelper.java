/*
 * Builds the alert from the theme, message and two labels, shows it, and holds no state between
 * calls.
 */
package com.smart.android.leaguer.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.smart.android.leaguer.R;

/**
 * Modal message with two buttons. The cancelText button only dismisses; the confirmText button
 * dismisses and then calls callBack when it is non-null.
 */
public class DialogHelper {
    public static void show(Context context,String message,String confirmText ,String cancelText,final DialogCallBack callBack){
        // The cancel label goes on the positive button and the confirm label on the negative one,
        // so the platform's placement of those two slots decides where each appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setPositiveButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(callBack != null){
                            callBack.onConfirm();
                        }
                    }
                }).setMessage(message);
        AlertDialog dialog = builder.create();
        // Touching outside does not close the alert. The back key is not disabled here, and
        // closing that way skips the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface DialogCallBack{
        void onConfirm();
    }
}
