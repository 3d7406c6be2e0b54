/*
 * Style resource ids, one public constant per name. quick_option_dialog is the theme the share
 * dialog passes to Dialog's constructor, so editing that style changes how the sheet looks.
 */
package com.smart.android.open;

public final class R$style {
  public static final int ACPLDialog = 2131820544;
  public static final int Theme_UMDefault = 2131820983;
  public static final int Theme_UMDialog = 2131820984;
  public static final int dialog_animation = 2131821138;
  public static final int quick_option_dialog = 2131821182;
  public static final int umeng_socialize_action_bar_item_im = 2131821192;
  public static final int umeng_socialize_action_bar_item_tv = 2131821193;
  public static final int umeng_socialize_action_bar_itemlayout = 2131821194;
  public static final int umeng_socialize_divider = 2131821195;
  public static final int umeng_socialize_edit_padding = 2131821196;
  public static final int umeng_socialize_list_item = 2131821197;
  public static final int umeng_socialize_popup_dialog = 2131821198;
}
