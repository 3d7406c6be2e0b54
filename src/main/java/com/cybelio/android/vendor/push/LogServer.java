/*
 * A background service that copies logcat output into logcat/log.txt under the app's external
 * files directory. The first start command prepares the file. If a path comes out of that, a
 * worker thread launches logcat writing to that file. The worker and onDestroy share the destroyed
 * flag and logcatProcess under a lock on the service. A process that comes up after destruction is
 * killed at once; otherwise it is kept so onDestroy can kill it. Binding is not supported.
 */
package com.cybelio.android.vendor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public class LogServer extends Service {

    /**
     * Stays null if any step of preparing the file fails, and a null path keeps logcat from
     * starting.
     */
    private String logPath;

    private Process logcatProcess;

    /**
     * Read and written only inside synchronized blocks on this service, so the worker thread and
     * onDestroy agree on whether the service is still alive.
     */
    private boolean destroyed;

    /**
     * Set only in onStartCommand, so later start commands neither prepare the file again nor
     * launch a second logcat.
     */
    private boolean logcatStarted;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Missing external storage stops the service. Other failures, such as no directory, a failed
     * mkdirs or no file, just return and leave logPath unset.
     */
    private void prepareLogFile() {
        if (!FileUtils.isExternalStorageAvailable()) {
            stopSelf();
            return;
        }

        File externalFilesDir = getExternalFilesDir("logcat");
        if (externalFilesDir == null) {
            return;
        }

        if (!externalFilesDir.exists()) {
            boolean mkdirs = FileUtils.createDir(externalFilesDir.getAbsolutePath());
            if (!mkdirs) {
                return;
            }
        }

        File logFile = FileUtils.createFile(externalFilesDir.getAbsolutePath(), "log.txt");

        if (logFile == null) {
            return;
        }

        logPath = logFile.getAbsolutePath();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!logcatStarted) {
            prepareLogFile();
        }

        if (!logcatStarted && !TextUtils.isEmpty(logPath)) {
            logcatStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.d("执行日志记录命令,位置=" + logPath);
                        // The options ask for the file to be written with "-f" and for timestamps
                        // with "-v time", and the last element is passed as a filter spec.
                        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-f", logPath, "-v", "time", "tag:I *:S"});
                        // If onDestroy ran while exec was in progress, the new process would
                        // otherwise outlive the service. This block kills it at once in that case.
                        synchronized (LogServer.this) {
                            if (destroyed) {
                                process.destroy();
                            } else {
                                logcatProcess = process;
                            }
                        }
                        Logger.d("日志记录命令执行完成");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // The service keeps the default restart behaviour of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Setting destroyed under the same lock makes sure a process the worker hands over later
        // is killed there and not stored.
        synchronized (this) {
            destroyed = true;
            if (logcatProcess != null) {
                logcatProcess.destroy();
                logcatProcess = null;
            }
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
