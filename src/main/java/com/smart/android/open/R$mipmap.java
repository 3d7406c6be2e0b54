/*
 * Launcher icon id, used as the default web-share thumbnail.
 */
package com.smart.android.open;

public final class R$mipmap {
  public static final int ic_launcher = 2131623945;
}
