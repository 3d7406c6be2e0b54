/*
 * Integer view identifiers, one public constant per view name. The share dialog looks up btnclose,
 * llcopyurl, llqq, llweibo, llweixin and llcircle, and its onClick compares clicked view ids
 * against these same names to choose an index and a platform.
 */
package com.smart.android.open;

public final class R$id {
  /**
   * btnclose is the only id in this list whose click reports a cancel through the Resource's
   * listener.
   */
  public static final int btnclose = 2131296413;
  public static final int llcircle = 2131297026;
  public static final int llcopyurl = 2131297028;
  public static final int llqq = 2131297032;
  public static final int llweibo = 2131297039;
  public static final int llweixin = 2131297040;
  public static final int progress_bar_parent = 2131297176;
  public static final int root = 2131297252;
  public static final int umeng_back = 2131297643;
  public static final int umeng_del = 2131297644;
  public static final int umeng_image_edge = 2131297645;
  public static final int umeng_share_btn = 2131297646;
  public static final int umeng_share_icon = 2131297647;
  public static final int umeng_socialize_follow = 2131297648;
  public static final int umeng_socialize_follow_check = 2131297649;
  public static final int umeng_socialize_share_bottom_area = 2131297650;
  public static final int umeng_socialize_share_edittext = 2131297651;
  public static final int umeng_socialize_share_titlebar = 2131297652;
  public static final int umeng_socialize_share_word_num = 2131297653;
  public static final int umeng_socialize_titlebar = 2131297654;
  public static final int umeng_title = 2131297655;
  public static final int umeng_web_title = 2131297656;
  public static final int webView = 2131297726;
}
