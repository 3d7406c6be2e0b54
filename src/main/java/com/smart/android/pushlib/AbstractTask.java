package com.smart.android.pushlib;

/**
 * A task run on its own thread: run() does execute().
 */
public abstract class AbstractTask implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
