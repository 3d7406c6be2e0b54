/*
 * Response wrapper whose data field holds one Certificate; getData returns it unchanged, null if
 * never filled.
 */
package com.ralmelin.android.learncenter.common.net.old.net.data;

import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate;
import com.xz.android.net.ResponseData;

public class CertificateResData extends ResponseData {
    private Certificate data;

    public Certificate getData() {
        return data;
    }
}
