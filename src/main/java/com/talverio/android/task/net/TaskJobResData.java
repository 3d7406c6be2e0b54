package com.talverio.android.task.net;

import com.talverio.android.task.bean.TaskJob;
import com.xz.android.net.ResponseData;

/**
 * The server's envelope around one task.
 */
public class TaskJobResData extends ResponseData {
    private TaskJob data;

    public TaskJob getData() {
        return data;
    }
}
