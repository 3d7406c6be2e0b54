package com.cybelio.android.model;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cybelio.android.R;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification of the notification centre (a task's notice: its name, route, dates, status and
 * people); /notification/count answers with the unread count in value.
 */
public class MessageNotifyModel extends Base {
    /**
     * Indexed by status % 100, the task status codes: 100 not started, 101 running, 102 done,
     * 103 done late, 104 closed, 105 overdue.
     */
    private static final String[] STATUS = {"未开始", "进行中", "已完成", "逾期完成", "已关闭", "已逾期"};
    private static final int[] STATUS_COLORS = {R.color.job_status_orange, R.color.job_status_orange,
            R.color.job_status_green, R.color.job_status_green, R.color.job_status_gray, R.color.job_status_red};

    private int value;
    private long notificationId;
    private String name;
    private String android;
    /** Avatar URLs of the people the row's logo shows. */
    private List<String> headlist;
    private long startTime;
    private long endTime;
    private long finishTime;
    private int status;
    /** 1 once read. */
    private int read;
    private ArrayList<CopyUserModel> executors;
    private ArrayList<CopyUserModel> copys;
    /** Selected in the list's edit mode; kept on the device only. */
    private transient boolean check;

    public int getValue() {
        return value;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getName() {
        return name;
    }

    public String getAndroid() {
        return android;
    }

    public List<String> getHeadlist() {
        return headlist;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public ArrayList<CopyUserModel> getExecutors() {
        return executors;
    }

    public ArrayList<CopyUserModel> getCopys() {
        return copys;
    }

    public boolean isRead() {
        return read == 1;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Shows the status label in its colour, e.g. 105 gives "已逾期" in red.
     */
    public void setStatiusStr(Context context, TextView textView) {
        int index = status % 100;
        if (index < 0 || index >= STATUS.length) {
            textView.setText(null);
            return;
        }
        textView.setText(STATUS[index]);
        textView.setTextColor(ContextCompat.getColor(context, STATUS_COLORS[index]));
    }
}
