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
            // Drain the queue until no task is left; the executor's lock makes taking the last
            // task and clearing the thread one step, as execute adds a task and checks the thread
            // under it
            while (true) {
                Runnable r;
                synchronized (executor) {
                    r = executor.tasks.pollFirst();
                    if (r == null) {
                        executor.thread = null;
                        return;
                    }
                }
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
            synchronized (executor) {
                if (executor.thread == Thread.currentThread()) {
                    executor.thread = null;
                }
            }
        }
    }
}
