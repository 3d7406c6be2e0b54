// Stand-in (not the vendor's code): the RU01 reader's callbacks, on the main thread.
package com.ivrjack.ru01;

public interface IvrJackAdapter {
    void onConnect(String message);

    void onInventory(byte[] inventoryData, double dBm);

    void onDisconnect();

    void onStatusChange(IvrJackStatus status);
}
