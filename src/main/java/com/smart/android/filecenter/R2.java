// Generated code from Butter Knife gradle plugin. Do not modify!
package com.smart.android.filecenter;

import androidx.annotation.IdRes;

public final class R2 {
  public static final class id {
    @IdRes
    public static final int rb1 = 2131297233;

    @IdRes
    public static final int rb2 = 2131297234;

    @IdRes
    public static final int rg = 2131297262;

    @IdRes
    public static final int rvView = 2131297301;
  }
}
