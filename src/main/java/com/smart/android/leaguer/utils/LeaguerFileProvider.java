/*
 * Inherits all FileProvider behavior unchanged, as a separate provider class.
 */
package com.smart.android.leaguer.utils;

import androidx.core.content.FileProvider;

public class LeaguerFileProvider extends FileProvider {
}
