/*
 * Queues tasks in a shared LinkedList and starts a TaskRunner thread only when none is running.
 * Adding a task and checking the thread happen under the same lock TaskRunner uses, so tasks run
 * one at a time in submission order.
 */
package com.alipay.apmobilesecuritysdk.task;

import java.util.LinkedList;

/**
 * Runs submitted tasks one after another on a single background thread.
 */
public final class SerialExecutor {

    private static SerialExecutor INSTANCE = new SerialExecutor();
    Thread thread = null;
    LinkedList<Runnable> tasks = new LinkedList<Runnable>();

    public final synchronized void execute(Runnable r) {
        tasks.add(r);
        if (thread == null) {
            thread = new Thread(new TaskRunner(this));
            thread.start();
        }
    }

    public static SerialExecutor getInstance() {
        return INSTANCE;
    }
}
