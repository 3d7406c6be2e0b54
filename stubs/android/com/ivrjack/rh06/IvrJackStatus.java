// Stand-in (not the vendor's code): the RH06 reader's link states that the app switches on.
package com.ivrjack.rh06;

public enum IvrJackStatus {
    ijsDetecting,
    ijsUnRecognized
}
