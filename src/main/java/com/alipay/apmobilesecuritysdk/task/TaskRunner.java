package com.alipay.apmobilesecuritysdk.task;

import android.os.Process;

final class TaskRunner implements Runnable {

    final SerialExecutor executor;

    TaskRunner(SerialExecutor executor) {
        this.executor = executor;
    }

    /**
     * Clears executor.thread when the queue empties or the worker fails, so the next execute call
     * starts a fresh worker.
     */
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            // Drain the queue until no task is left
            while (!executor.tasks.isEmpty()) {
                Runnable r = executor.tasks.pollFirst();
                if (null != r) {
                    try {
                        r.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            executor.thread = null;
        }
    }
}
