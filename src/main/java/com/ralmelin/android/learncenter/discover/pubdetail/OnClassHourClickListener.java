/*
 * Callback for a tapped class hour row, with its item and positions.
 */
package com.ralmelin.android.learncenter.discover.pubdetail;

import android.view.View;

interface OnClassHourClickListener {
    void onClassHourClick(View view, PublicClassDetailVO.ClassHourVO classHour, int groupPosition, int childPosition);
}
