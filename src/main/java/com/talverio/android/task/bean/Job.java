package com.talverio.android.task.bean;

/**
 * Task namespace; Filter holds the history screen's filter selection.
 */
public class Job {

    public static class Filter {
    }
}
