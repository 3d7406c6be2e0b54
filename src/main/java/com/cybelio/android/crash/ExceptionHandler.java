/*
 * Records an uncaught exception's stack trace, with package, version, Android release,
 * manufacturer, model and time, in a timestamped file under the external cache's crashLog folder.
 * uncaughtException prints the trace into memory first, then asks getCrashLogDir for the folder
 * and writes the file. Whether the write succeeds, fails or is skipped, the finally block passes
 * the exception to the handler given at construction and then ends the process.
 */
package com.cybelio.android.crash;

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

/**
 * Writes the stack trace of an uncaught exception to the crash log directory,
 * then hands the exception to the previous handler and kills the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Holds reference to the previous Exception Handler.
   */
  private Thread.UncaughtExceptionHandler previousHandler;
  /**
   * Used only to find the external cache directory for crash logs.
   */
  private Context context;
  public ExceptionHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {

    this.previousHandler = previousHandler;
    this.context = context;
  }

  /**
   * 获取崩溃日志的存放目录地址
   */
  public String getCrashLogDir() {

    String logDir = context.getExternalCacheDir() + File.separator + "crashLog";

    // When makeDirs reports failure, the empty string returned makes uncaughtException skip the
    // file.
    if (FileUtils.makeDirs(logDir)) {
      return logDir;
    }
    return "";
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {

    final Date now = new Date();
    final StringWriter stringWriter = new StringWriter();
    final PrintWriter printWriter = new PrintWriter(stringWriter);
    throwable.printStackTrace(printWriter);

    try {
      String logFile = getCrashLogDir();

      if (TextUtils.isEmpty(logFile)) {
        // This return still runs the finally block, so the process is ended even when no log is
        // written.
        return;
      }
      logFile += File.separator;
      // Names the file by the second, as yyyy_MM_dd_HH_mm_ss.stacktrace; FileWriter overwrites any
      // file already holding that name.
      logFile += new DateTime(System.currentTimeMillis()).format("yyyy_MM_dd_HH_mm_ss") + ".stacktrace";
      final BufferedWriter writer = new BufferedWriter(new FileWriter(logFile));
      writer.write("Package: " + CrashManagerConstants.APP_PACKAGE + "\n");
      writer.write("Version: " + CrashManagerConstants.APP_VERSION + "\n");
      writer.write("Android: " + CrashManagerConstants.ANDROID_VERSION + "\n");
      writer.write("Manufacturer: " + CrashManagerConstants.PHONE_MANUFACTURER + "\n");
      writer.write("Model: " + CrashManagerConstants.PHONE_MODEL + "\n");
      writer.write("Date: " + now + "\n");
      writer.write("\n");
      writer.write(stringWriter.toString());
      writer.flush();
      writer.close();
    }
    catch (Exception anotherException) {
    }
    finally {
      previousHandler.uncaughtException(thread, throwable);

      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
    }
  }
}
