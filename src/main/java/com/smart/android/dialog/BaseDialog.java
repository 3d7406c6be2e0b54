/*
 * Lets show and dismiss run only when Utils.isMainThread reports true. A call from another thread
 * throws inside the try and is caught, so it does nothing. Any exception from the framework call
 * itself is swallowed the same way.
 */
package com.smart.android.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void dismiss() {
		try {
			if (Utils.isMainThread()) {
				super.dismiss();
			} else {
				throw new RuntimeException("dialog不能在非UI线程进行dismiss操作: " + Thread.currentThread());
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	public void show() {
		try {
			if (Utils.isMainThread()) {
				super.show();
			} else {
				throw new RuntimeException("dialog不能在非UI线程进行show操作: " + Thread.currentThread());
			}
		} catch (Exception ignore) {
		}
	}

}
