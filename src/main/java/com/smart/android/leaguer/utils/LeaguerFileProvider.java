package com.smart.android.leaguer.utils;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass, so the app can declare a FileProvider under its own class name.
 */
public class LeaguerFileProvider extends FileProvider {
}
