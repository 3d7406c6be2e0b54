// Stand-in (not the vendor's code): the RH06 audio-jack reader service. open() detects the reader
// that IvrJack holds in the jack (a RH06 connects, another model is unrecognized, none: it keeps
// detecting until one is plugged in); a read returns the tag handed to IvrJack, code 0, or
// code 1 and no tag.
package com.ivrjack.rh06;

import android.content.Context;

import com.ivrjack.IvrJack;

public class IvrJackService {

    private final IvrJackAdapter adapter;
    private volatile boolean connected;
    private final Runnable check = this::check;

    public IvrJackService(Context context, IvrJackAdapter adapter) {
        this.adapter = adapter;
    }

    public void open() {
        adapter.onStatusChange(IvrJackStatus.ijsDetecting);
        IvrJack.watch(check);
    }

    private void check() {
        String model = IvrJack.plugged();
        if (connected || model == null) {
            return;
        }
        if ("RH06".equals(model)) {
            connected = true;
            adapter.onConnect("RH06");
        } else {
            IvrJack.unwatch(check);
            adapter.onStatusChange(IvrJackStatus.ijsUnRecognized);
        }
    }

    public void close() {
        IvrJack.unwatch(check);
        connected = false;
        adapter.onDisconnect();
    }

    public int readUid(TagUid tag) {
        byte[] t = connected ? IvrJack.takeTag() : null;
        tag.uid = t;
        return t == null ? 1 : 0;
    }

    public static class TagUid {
        public byte[] uid;
    }
}
