package com.zalrirex.student;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFilter;

/** Android's Filter hands publishResults an immutable String copy of the constraint; Robolectric's hands on the Editable. */
@Implements(Filter.class)
public class ShadowStringFilter extends ShadowFilter {

    @Implementation
    @Override
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        super.filter(constraint == null ? null : constraint.toString(), listener);
    }
}
