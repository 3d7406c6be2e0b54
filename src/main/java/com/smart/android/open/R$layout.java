/*
 * Layout resource ids; dialog_share_view is inflated as the share sheet.
 */
package com.smart.android.open;

public final class R$layout {
  public static final int dialog_share_view = 2131493007;
  public static final int umeng_socialize_oauth_dialog = 2131493255;
  public static final int umeng_socialize_share = 2131493256;
}
