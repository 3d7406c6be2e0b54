/*
 * Keeps one shared connection to a UHF reader attached through the audio jack. It tries the RU01
 * service first and switches to the RH06 service whenever the current one reports an unrecognized
 * device, then switches back the same way. Callers call init, then addAdapter; the first
 * addAdapter creates the main-thread handler and starts connecting once. Connection events go to
 * every registered adapter. readTag runs a blocking read on a worker thread and passes the hex tag
 * code to the main thread, where only the most recently added adapter receives onResult. Removing
 * the last adapter closes both services and drops the shared instance.
 */
package com.smart.android.uhf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ivrjack.ru01.IvrJackAdapter;
import com.ivrjack.ru01.IvrJackService;
import com.ivrjack.ru01.IvrJackStatus;

import java.util.ArrayList;
import java.util.List;

public class UHFReader {

    /**
     * Cleared by removeAdapter when no adapters remain, so the next getInstance builds a fresh
     * reader that needs init again.
     */
    private static UHFReader instance;

    /**
     * Application context, so the reader does not keep an activity; both service constructors
     * receive it.
     */
    private Context context;

    private List<IvrJackCompatAdapter> adapters;

    private IvrJackService ivrJackService;
    private com.ivrjack.rh06.IvrJackService rh06Service;

    // 174: idle, 346: connecting, 649: connected, 343: disconnected
    private int state = 174;
    // 1: RU01 reader, 6: RH06 reader
    private int readerType = 1;

    private boolean initialized;
    /**
     * Set by readTag and cleared by the handler when the result arrives, so only one read runs at
     * a time.
     */
    private boolean reading;

    /**
     * Bound to the main looper so onResult runs on the UI thread even though the read itself runs
     * on a worker thread.
     */
    private Handler handler;

    private UHFReader() { }

    public static UHFReader getInstance() {
        if (instance == null) {
            instance = new UHFReader();
        }
        return instance;
    }

    /**
     * Only the first call takes effect. It must run before the first addAdapter, because that call
     * builds the services with this context.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void addAdapter(IvrJackCompatAdapter adapter) {
        if (adapter == null) {
            return;
        }

        if (this.adapters == null) {
            this.adapters = new ArrayList<>(3);
        }

        // Duplicate registrations are ignored, so each adapter gets each event once.
        if (!this.adapters.contains(adapter)) {
            this.adapters.add(adapter);
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    reading = false;

                    if (adapters != null && adapters.size() > 0) {
                        // Only the last registered adapter gets read results, while connection
                        // events go to all of them.
                        IvrJackCompatAdapter adapter = adapters.get(adapters.size() - 1);
                        adapter.onResult(msg.what, (String)msg.obj);
                    }
                }
            };
        }

        // Starts connecting on the first added adapter only; later calls return early because
        // initialized stays true.
        startOnce();
    }

    /**
     * Builds the RU01 service once and reuses it on later fallbacks; readerType tells readTag
     * which service to read from.
     */
    private void startIvrJack() {
        readerType = 1;

        if (ivrJackService == null) {
            ivrJackService = new IvrJackService(context, new IvrJackAdapter() {
                @Override
                public void onConnect(String resultMessage) {
                    state = 649;
                    notifyConnected(resultMessage);
                }

                @Override
                public void onInventory(byte[] InventoryData,double DBm) {

                }
                @Override
                public void onDisconnect() {
                    state = 343;
                    // Ends in idle, so a later connect call passes its state check.
                    state = 174;
                    notifyDisconnected();
                }

                @Override
                public void onStatusChange(IvrJackStatus state) {
                    switch (state) {
                        case ijsDetecting:
                            notifyDetecting();
                            break;
                        case ijsUnRecognized:
                            notifyUnrecognized();
                            // Closes RU01 and tries RH06; RH06 does the mirror step, so the two
                            // alternate until one of them connects.
                            disconnectIvrJack();
                            startRh06();
                            break;
                    }
                }
            });
        }

        connectIvrJack();
    }

    private void startRh06() {
        readerType = 6;

        if (rh06Service == null) {
            rh06Service = new com.ivrjack.rh06.IvrJackService(context, new com.ivrjack.rh06.IvrJackAdapter() {
                @Override
                public void onConnect(String resultMessage) {
                    state = 649;
                    notifyConnected(resultMessage);
                }

                @Override
                public void onDisconnect() {
                    state = 343;
                    state = 174;
                    notifyDisconnected();
                }

                @Override
                public void onStatusChange(com.ivrjack.rh06.IvrJackStatus state) {
                    switch (state) {
                        case ijsDetecting:
                            notifyDetecting();
                            break;
                        case ijsUnRecognized:
                            notifyUnrecognized();
                            disconnectRh06();
                            startIvrJack();
                            break;
                    }
                }
            });
        }

        connectRh06();
    }

    private void notifyDetecting() {
        if (adapters == null) {
            return;
        }

        for (IvrJackCompatAdapter adapter : adapters) {
            adapter.onDetecting();
        }
    }

    private void notifyConnected(String resultMessage) {
        if (adapters == null) {
            return;
        }

        for (IvrJackCompatAdapter adapter : adapters) {
            adapter.onConnected(resultMessage);
        }
    }

    private void notifyDisconnected() {
        if (adapters == null) {
            return;
        }

        for (IvrJackCompatAdapter adapter : adapters) {
            adapter.onDisconnected();
        }
    }

    private void notifyUnrecognized() {
        if (adapters == null) {
            return;
        }

        for (IvrJackCompatAdapter adapter : adapters) {
            adapter.onUnrecognized();
        }
    }

    private void connectIvrJack() {
        // Opens only from idle; calling it while connecting or connected does nothing.
        if (state != 174) {
            return;
        }

        state = 346;

        if (ivrJackService != null) {
            ivrJackService.open();
        }
    }

    private void connectRh06() {
        if (state != 174) {
            return;
        }

        state = 346;

        if (rh06Service != null) {
            rh06Service.open();
        }
    }

    private void disconnectIvrJack() {
        if (ivrJackService != null) {
            ivrJackService.close();
        }
    }

    private void disconnectRh06() {
        if (rh06Service != null) {
            rh06Service.close();
        }
    }

    private void startOnce() {
        if (initialized) {
            return;
        }

        initialized = true;
        startIvrJack();
    }

    public void readTag() {
        // Returns with no callback when not connected or when a read is pending, so no onResult
        // follows in those cases.
        if (state != 649) {
            return;
        }

        if (reading) {
            return;
        }

        reading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                int resultCode;
                String tagCode;

                if (readerType == 1) {
                    IvrJackService.TagEpcAndTid ivrTag = new IvrJackService.TagEpcAndTid();
                    // parseInt("0", 16) is 0, the first argument to readEpcAndTid. RU01 reads
                    // report the EPC and RH06 reads report the UID.
                    resultCode = ivrJackService.readEpcAndTid(Integer.parseInt("0", 16), ivrTag);
                    tagCode = bytesToHex(ivrTag.epc);
                } else {
                    com.ivrjack.rh06.IvrJackService.TagUid rhTag = new com.ivrjack.rh06.IvrJackService.TagUid();
                    resultCode = rh06Service.readUid(rhTag);
                    tagCode = bytesToHex(rhTag.uid);
                }

                // The handler always exists here, because connecting only begins in addAdapter
                // after the handler is created.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = resultCode;
                    message.obj = tagCode;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public void removeAdapter(IvrJackCompatAdapter adapter) {
        if (adapters.contains(adapter)) {
            adapters.remove(adapter);
        }

        // On the last removal, both services are closed with any exception ignored, and every
        // reference is dropped so the next use starts over.
        if (adapters.isEmpty()) {
            try {
                disconnectIvrJack();
            } catch (Exception ignored) { }

            try {
                disconnectRh06();
            } catch (Exception ignored) { }

            adapters = null;
            rh06Service = null;
            ivrJackService = null;
            instance = null;
        }
    }

    public int getReaderType() {
        return readerType;
    }

    /**
     * True only between a service's onConnect and its onDisconnect.
     */
    public boolean isReady() {
        return state == 649;
    }

    /**
     * Writes two uppercase digits per byte, negative bytes included: {0x0A, (byte) 0xFF} gives
     * "0AFF". A null or empty array gives "".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) { hex.append(String.format("%02X", b)); }
        }
        return hex.toString();
    }
}
