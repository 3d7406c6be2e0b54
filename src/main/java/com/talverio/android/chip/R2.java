// Generated code from Butter Knife gradle plugin. Do not modify!
package com.talverio.android.chip;

import androidx.annotation.IdRes;

/**
 * Holds final int view-id constants for the chip screens, so they can serve in annotation
 * arguments and switch labels. Unlike the workbench set, these values are neither sorted nor
 * consecutive. tv_start and tv_status here hold different values from the same-named fields of the
 * learning-centre R2.
 */
public final class R2 {
  public static final class id {
    @IdRes
    public static final int et_code = 2131297452;

    @IdRes
    public static final int image_close = 2131297440;

    @IdRes
    public static final int image_status = 2131297441;

    @IdRes
    public static final int ll_finish = 2131297454;

    @IdRes
    public static final int tv_cancel = 2131297362;

    @IdRes
    public static final int tv_code = 2131297331;

    @IdRes
    public static final int tv_next = 2131297443;

    @IdRes
    public static final int tv_retry = 2131297334;

    @IdRes
    public static final int tv_start = 2131297453;

    @IdRes
    public static final int tv_status = 2131297451;

    @IdRes
    public static final int tv_student = 2131297332;

    @IdRes
    public static final int tv_tip = 2131297442;

    @IdRes
    public static final int tv_unbind = 2131297333;
  }
}
