/*
 * Holds a shared folder path obtained from FileUtils for "word", fixed when the class first loads.
 */
package com.smart.android.workbench;

import com.smart.android.utils.FileUtils;

public class AppConst {

    public static final String wordSetting = FileUtils.getFolderPath("word");

}
