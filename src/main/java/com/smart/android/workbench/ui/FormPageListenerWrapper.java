/*
 * Bundles the copy-view, fill-view click and input-edit callbacks into one type that a single
 * object can implement.
 */
package com.smart.android.workbench.ui;

import com.smart.android.workbench.ui.fromview.CopyCellView;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.intrc.IInputEditView;

public interface FormPageListenerWrapper extends CopyCellView.OnCopyViewCallListener, FillView.OnClickLiseter, IInputEditView {

}
