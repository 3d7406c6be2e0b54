package com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.controller;

import android.view.View;

/**
 * Fills the docked header for the group whose rows are at the top of the list.
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int groupPosition, boolean expanded);
}
