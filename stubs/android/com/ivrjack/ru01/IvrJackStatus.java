// Stand-in (not the vendor's code): the RU01 reader's link states that the app switches on.
package com.ivrjack.ru01;

public enum IvrJackStatus {
    ijsDetecting,
    ijsUnRecognized
}
