/*
 * Lets a group object hand its own child items to the expandable list adapter.
 */
package com.ralmelin.android.learncenter.common.widget.delv;

import java.util.List;

public interface IGroup<Child> {
    List<Child> getChildren();
}
