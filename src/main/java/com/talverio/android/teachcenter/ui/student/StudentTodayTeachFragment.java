/*
 * Base for per-student list fragments. newArguments packs the class room and subject ids into a
 * Bundle, and setStudentId stores the student id and then refreshes.
 */
package com.talverio.android.teachcenter.ui.student;

import android.os.Bundle;

import com.smart.android.ui.tools.BaseListFragment;

public class StudentTodayTeachFragment extends BaseListFragment {

  public static Bundle newArguments(long classRoomId, long subjectId) {
    Bundle arguments = new Bundle();
    // The subject id goes under longData, which getSubjectId reads back.
    arguments.putLong("longData", subjectId);
    arguments.putLong("classRoomId", classRoomId);
    return arguments;
  }

  private long studentId;

  public void setStudentId(long studentId) {
    this.studentId = studentId;
    refresh();
  }

  public long getStudentId() {
    return studentId;
  }

  public long getSubjectId() {
    return getArguments().getLong("longData");
  }
}
