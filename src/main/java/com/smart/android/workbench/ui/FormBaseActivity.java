/*
 * An abstract base that adds nothing to BaseTakePhotoPermissonActivity; subclasses inherit its
 * behavior unchanged.
 */
package com.smart.android.workbench.ui;

import com.smart.android.leaguer.ui.BaseTakePhotoPermissonActivity;

public abstract class FormBaseActivity extends BaseTakePhotoPermissonActivity {
}
