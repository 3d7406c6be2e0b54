/*
 * Writes a crash report to a timestamped text file under the app's external cache, then passes the
 * crash on to the handler it replaced. uncaughtException first renders the stack trace in memory.
 * It then writes package, version, OS and device details taken from CrashManagerConstants,
 * followed by the trace. Its finally block hands off to the wrapped handler and ends the process
 * whether or not the file was written.
 */
package com.pelvatec.android.ralmelin.crash;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context                         context;

    public ExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        this.context = context;
    }

    public String getCrashLogDir() {
        String crashDirPath = context.getExternalCacheDir() + File.separator + "crashLog";

        if (FileUtils.ensureDirExists(crashDirPath)) {
            return crashDirPath;
        } else {
            // An empty string tells uncaughtException that the folder could not be made, so no log
            // is written.
            return "";
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        Date currentTime = new Date();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);

        try {
            String crashLogDir = getCrashLogDir();
            if (TextUtils.isEmpty(crashLogDir)) {
                // Returning here still runs the finally block, so the crash is still forwarded and
                // the process is still ended.
                return;
            }

            // Names only go down to the second, so two crashes within the same second use the same
            // file name, and the later write replaces the earlier one.
            String logFilePath = crashLogDir + File.separator + new DateTime(System.currentTimeMillis()).format("yyyy_MM_dd_HH_mm_ss") + ".txt";

            BufferedWriter outputWriter = new BufferedWriter(new FileWriter(logFilePath));

            // metadata
            outputWriter.write("Package: " + CrashManagerConstants.packageName + "\n");
            outputWriter.write("Version: " + CrashManagerConstants.versionInfo + "\n");
            outputWriter.write("Android: " + CrashManagerConstants.osVersion + "\n");
            outputWriter.write("Manufacturer: " + CrashManagerConstants.manufacturer + "\n");
            outputWriter.write("Model: " + CrashManagerConstants.deviceModel + "\n");
            outputWriter.write("Date: " + currentTime + "\n");

            // The Stacktrace
            outputWriter.write("\n");
            outputWriter.write(writer.toString());

            outputWriter.flush();
            outputWriter.close();

        } catch (Exception ex) {

        } finally {
            // The wrapped handler runs first; if it returns, the process is then killed and the VM
            // exited.
            defaultHandler.uncaughtException(t, e);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
