/*
 * Writes filtered logcat output into a file as a started service that cannot be bound. On each
 * start command, prepareLogFile resolves log.txt in the app's external "logcat" files directory.
 * On the first start that has a usable path, logcat is spawned on a background thread. The worker
 * thread and onDestroy share the process handle under the service's monitor, so a process that
 * finishes launching after destruction is killed at once instead of being left running.
 */
package com.pelvatec.android.ralmelin.push.vendor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public class LogServer extends Service {
    private String logFilePath;
    private Process logcatProcess;
    /**
     * Set before the worker thread starts, so a failed exec is not tried again by later start
     * commands on this instance.
     */
    private boolean logcatStarted;
    /**
     * Read and written only inside blocks synchronized on this service; it tells the worker thread
     * that teardown has already happened.
     */
    private boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command. If it returns before assigning, logFilePath keeps its
        // earlier value, which is null on the first start, so the launch below is skipped.
        prepareLogFile();
        if (!logcatStarted && !TextUtils.isEmpty(logFilePath)) {
            logcatStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // -v time: 时间标签打印
                    // tag:I  只打印自定义的日志I
                    // *:S 屏蔽所有的日志打印，只显示自定义日志
                    try {
                        Logger.debug("执行日志记录命令,位置=" + logFilePath);
                        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-f", logFilePath, "-v", "time", "tag:I *:S"});
                        // Uses the same monitor as onDestroy, so checking destroyed and storing
                        // the handle cannot interleave with teardown.
                        synchronized (LogServer.this) {
                            if (destroyed) {
                                process.destroy();
                            } else {
                                logcatProcess = process;
                            }
                        }
                        Logger.debug("日志记录命令执行完成");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 准备日志文件，文件名 log.txt
     */
    private void prepareLogFile() {
        if (!FileUtils.isExternalStorageAvailable()) {
            stopSelf();
            return;
        }
        // Null when shared storage is not available; each early return below leaves logFilePath
        // unchanged.
        File externalFilesDir = getExternalFilesDir("logcat");
        if (externalFilesDir == null) {
            return;
        }
        if (!externalFilesDir.exists()) {
            if (!FileUtils.createDirectory(externalFilesDir.getAbsolutePath())) {
                return;
            }
        }
        File file = FileUtils.createFile(externalFilesDir.getAbsolutePath(), "log.txt");
        if (file == null) {
            return;
        }
        logFilePath = file.getAbsolutePath();
    }

    @Override
    public void onDestroy() {
        // If exec has not returned yet, logcatProcess is still null here, and the worker thread
        // later sees destroyed and destroys its own process.
        synchronized (this) {
            destroyed = true;
            if (logcatProcess != null) {
                logcatProcess.destroy();
                logcatProcess = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
