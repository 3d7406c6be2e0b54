// Stand-in for SmartRefreshLayout 1.x (not served): what a header or footer may ask of its layout;
// handed on to the served 2.x kernel.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    /** Paints the area behind the given header or footer in the given colour. */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}
