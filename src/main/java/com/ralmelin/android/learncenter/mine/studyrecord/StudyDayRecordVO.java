/*
 * Carries one day of study data, and its list of courses, from screen to screen through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order, or
 * the values read back land in the wrong fields. The nested StudyRecordVO follows the same pattern
 * for each course, and the day's records list is written and rebuilt through that class's CREATOR.
 */
package com.ralmelin.android.learncenter.mine.studyrecord;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One day of study history: the text size of its date label and the courses studied that day. It is
 * passed between screens as a Parcelable.
 */
public class StudyDayRecordVO implements Parcelable {
  public boolean today;
  public String date;
  public int dateTextSize;
  public String dayName;
  public List<StudyRecordVO> records;

// Parcelable

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel has no boolean write here, so the flag travels as a byte and is read back as true for
    // any non-zero value.
    dest.writeByte(this.today ? (byte) 1 : (byte) 0);
    dest.writeString(this.date);
    dest.writeInt(this.dateTextSize);
    dest.writeString(this.dayName);
    // Pairs with createTypedArrayList in the constructor; a null list is written as a marker and
    // comes back as null rather than as an empty list.
    dest.writeTypedList(records);
  }

  public StudyDayRecordVO() {
  }

  /**
   * Used only by CREATOR; the fields are read in the same order that writeToParcel wrote them.
   */
  protected StudyDayRecordVO(Parcel in) {
    this.today = in.readByte() != 0;
    this.date = in.readString();
    this.dateTextSize = in.readInt();
    this.dayName = in.readString();
    this.records = in.createTypedArrayList(StudyRecordVO.CREATOR);
  }

  /**
   * Android looks up this static CREATOR field to rebuild the object from a Parcel, so its name
   * and type must stay as they are.
   */
  public static final Parcelable.Creator<StudyDayRecordVO> CREATOR = new Parcelable.Creator<StudyDayRecordVO>() {
    @Override
    public StudyDayRecordVO createFromParcel(Parcel source) {
      return new StudyDayRecordVO(source);
    }

    @Override
    public StudyDayRecordVO[] newArray(int size) {
      return new StudyDayRecordVO[size];
    }
  };

  // 学习记录VO
  public static class StudyRecordVO implements Parcelable {
    public long courseId;
    public String coverUrl;
    public String courseName;
    public int percent;
    public String courseState;


// Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The order here (id, cover, name, percent, state) must match the reads in the StudyRecordVO
      // Parcel constructor.
      dest.writeLong(this.courseId);
      dest.writeString(this.coverUrl);
      dest.writeString(this.courseName);
      dest.writeInt(this.percent);
      dest.writeString(this.courseState);
    }

    public StudyRecordVO() {
    }

    protected StudyRecordVO(Parcel in) {
      this.courseId = in.readLong();
      this.coverUrl = in.readString();
      this.courseName = in.readString();
      this.percent = in.readInt();
      this.courseState = in.readString();
    }

    public static final Parcelable.Creator<StudyRecordVO> CREATOR = new Parcelable.Creator<StudyRecordVO>() {
      @Override
      public StudyRecordVO createFromParcel(Parcel source) {
        return new StudyRecordVO(source);
      }

      @Override
      public StudyRecordVO[] newArray(int size) {
        return new StudyRecordVO[size];
      }
    };
  }
}
