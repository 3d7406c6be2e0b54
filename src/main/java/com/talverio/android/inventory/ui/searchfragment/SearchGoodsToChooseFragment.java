/*
 * A dialog fragment whose only behaviour is to supply the fragment_searchgoods_tochoose layout.
 */
package com.talverio.android.inventory.ui.searchfragment;

import com.smart.android.ui.BaseDialogFragment;
import com.talverio.android.inventory.R;

public class SearchGoodsToChooseFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchgoods_tochoose;
    }
}
