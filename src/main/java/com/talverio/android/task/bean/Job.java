package com.talverio.android.task.bean;

/**
 * Task namespace; Filter holds the history screen's filter selection.
 */
public class Job {
    /** The status labels, the ones a mission row shows (TaskJob.STATUS). */
    public static final String[] STATUS_DESC = TaskJob.STATUS;

    public static class Filter {
    }
}
