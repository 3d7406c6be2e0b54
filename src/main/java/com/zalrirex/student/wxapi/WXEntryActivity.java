/*
 * Declares an activity at this package path whose behaviour comes entirely from
 * BaseWXEntryActivity.
 */
package com.zalrirex.student.wxapi;

import com.smart.android.open.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
