/*
 * Declares a list fragment that adds nothing to BaseRecyclerListFragment.
 */
package com.talverio.android.teachcenter.ui.photo;

import com.smart.android.ui.tools.BaseRecyclerListFragment;

public class StudentAlbumFramgent extends BaseRecyclerListFragment {
}
