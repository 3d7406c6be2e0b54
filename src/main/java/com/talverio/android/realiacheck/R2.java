// Generated code from Butter Knife gradle plugin. Do not modify!
package com.talverio.android.realiacheck;

import androidx.annotation.IdRes;

/**
 * Holds view ids as static final int fields, which are compile-time constants and so can serve as
 * annotation arguments and switch case labels.
 */
public final class R2 {
  public static final class id {
    @IdRes
    public static final int et_remark = 2131297593;

    @IdRes
    public static final int image_feedback_status = 2131297590;

    @IdRes
    public static final int image_image = 2131297594;

    @IdRes
    public static final int ll_feedback = 2131297589;

    @IdRes
    public static final int next = 2131297586;

    @IdRes
    public static final int recyclerView = 2131297585;

    @IdRes
    public static final int recycler_view_image = 2131297592;

    @IdRes
    public static final int tv_count = 2131297528;

    @IdRes
    public static final int tv_date = 2131297500;

    @IdRes
    public static final int tv_feedback = 2131297591;

    @IdRes
    public static final int tv_name = 2131297396;

    @IdRes
    public static final int tv_position = 2131297587;

    @IdRes
    public static final int tv_standard = 2131297588;
  }
}
