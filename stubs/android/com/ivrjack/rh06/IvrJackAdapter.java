// Stand-in (not the vendor's code): the RH06 reader's callbacks, on the main thread.
package com.ivrjack.rh06;

public interface IvrJackAdapter {
    void onConnect(String message);

    void onDisconnect();

    void onStatusChange(IvrJackStatus status);
}
