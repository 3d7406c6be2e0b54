/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.ralmelin.android.learncenter.common;

import androidx.core.content.FileProvider;

public class LcenterFileProvider extends FileProvider {
}
