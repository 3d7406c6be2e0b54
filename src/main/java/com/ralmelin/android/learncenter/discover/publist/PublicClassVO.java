package com.ralmelin.android.learncenter.discover.publist;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralmelin.android.learncenter.discover.discover.IData;

/**
 * One public course as the lists show it (Discover category page, recommended strip, full list,
 * search). Written by PublicClassDTO.transform(); the adapters write the status fields again after a
 * sign-up (statusName/statusText, statusColor, statusChanged).
 * <p>
 * The tap gates (locked, canApply, canEnter, canView, clickDisabled) are read by the adapters but
 * set by no writer; their defaults leave every row open to a tap, which opens the course detail.
 */
public class PublicClassVO implements Parcelable, IData {

    /** The view type of a course row in PublicClassDiscoverAdapter. */
    public static final int ITEM_TYPE = 260;

    public Long id;                 // courseAssignmentId
    public String title;            // course name
    public String courseName;       // course name, as the tracking events send it
    public String cover;            // first image
    public String headImgUrl;       // first image
    public String date;             // date range, or the days a course runs
    public String peopleCount;      // sign-up count text
    public String statusText;       // status text of the full list
    public String statusName;       // status text of the Discover rows
    public String statusColor;      // a colour Color.parseColor accepts
    public boolean statusChanged;

    public boolean isChecking;      // the user's application waits for approval
    public boolean isFull;
    public boolean isNotStarted;
    public boolean isClosed;
    public boolean isInProgress;
    public boolean requireAudit;
    public boolean allowGather;

    public boolean locked;
    public boolean canApply = true;
    public boolean canEnter = true;
    public boolean canView = true;
    public boolean clickDisabled;

    public PublicClassVO() {
    }

    protected PublicClassVO(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        courseName = in.readString();
        cover = in.readString();
        headImgUrl = in.readString();
        date = in.readString();
        peopleCount = in.readString();
        statusText = in.readString();
        statusName = in.readString();
        statusColor = in.readString();
        boolean[] flags = new boolean[13];
        in.readBooleanArray(flags);
        statusChanged = flags[0];
        isChecking = flags[1];
        isFull = flags[2];
        isNotStarted = flags[3];
        isClosed = flags[4];
        isInProgress = flags[5];
        requireAudit = flags[6];
        allowGather = flags[7];
        locked = flags[8];
        canApply = flags[9];
        canEnter = flags[10];
        canView = flags[11];
        clickDisabled = flags[12];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(courseName);
        dest.writeString(cover);
        dest.writeString(headImgUrl);
        dest.writeString(date);
        dest.writeString(peopleCount);
        dest.writeString(statusText);
        dest.writeString(statusName);
        dest.writeString(statusColor);
        dest.writeBooleanArray(new boolean[]{statusChanged, isChecking, isFull, isNotStarted, isClosed,
                isInProgress, requireAudit, allowGather, locked, canApply, canEnter, canView, clickDisabled});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    public static final Creator<PublicClassVO> CREATOR = new Creator<PublicClassVO>() {
        @Override
        public PublicClassVO createFromParcel(Parcel in) {
            return new PublicClassVO(in);
        }

        @Override
        public PublicClassVO[] newArray(int size) {
            return new PublicClassVO[size];
        }
    };
}
