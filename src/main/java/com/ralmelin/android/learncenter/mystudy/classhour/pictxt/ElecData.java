/*
 * Stores whether the button tip should be shown. DEFAULT reads and writes one boolean in the
 * shared_ElecData_config storage through the app context, and it fetches that storage on each
 * call.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.pictxt;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

/**
 * 管理数据持久化
 *
 */
public interface ElecData {

    ElecData DEFAULT = new ElecData() {
        @Override
        public boolean isBtnTipShow() {
            // Returns true until a value has been stored, so the tip shows on first use.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(), "shared_ElecData_config")
                    .getBoolean("_elec_btntip_show", true);
        }


        @Override
        public void setBtnTipShow(boolean flag) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(), "shared_ElecData_config").put
                    ("_elec_btntip_show", Boolean.valueOf(flag));
        }

    };


    boolean isBtnTipShow();

    void setBtnTipShow(boolean flag);

}
