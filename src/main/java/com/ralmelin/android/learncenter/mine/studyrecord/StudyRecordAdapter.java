/*
 * Binds one day's list of course records to rows that show a cover image, a name and a progress
 * percent. A row tap passes the cover view and the course id to the OnClickListener supplied by
 * the caller, then sends a tracking event with the course's name, id and state.
 */
package com.ralmelin.android.learncenter.mine.studyrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.ui.bury.BuryHelper;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.HashMap;
import java.util.List;

public class StudyRecordAdapter extends RecyclerView.Adapter<StudyRecordAdapter.RecordViewHolder> {

  /**
   * The list is kept as passed in, not copied; getItemCount reads its current size.
   */
  private final List<StudyDayRecordVO.StudyRecordVO> records;
  private final OnClickListener listener;

  public StudyRecordAdapter(List<StudyDayRecordVO.StudyRecordVO> records,
      OnClickListener listener) {
    this.records = records;
    this.listener = listener;
  }

  @Override public void onBindViewHolder(RecordViewHolder holder, int position) {
    StudyDayRecordVO.StudyRecordVO item = records.get(position);
    // A null entry is not bound at all.
    if (item == null) {
      return;
    }
    ImageLoader.loadWithPlaceholder(holder.itemView.getContext(), item.coverUrl, holder.headImage, R.drawable.image_default_train);

    holder.nameText.setText(item.courseName);

    int percent = item.percent;
    // For percent 45 the format "%s%%" gives "45%", since %% prints a literal percent sign.
    holder.percentText.setText(String.format("%s%%", percent));

    // The same value drives the bar; ProgressBar keeps it within its own range.
    holder.progressBar.setProgress(percent);

    // The listener is called before tracking, and the lambda returns null to match the Kotlin
    // function type that the click helper expects.
    ViewExtKt.setOnSingleClickListener(holder.itemView, v -> {

      this.listener.onItemClick(holder.headImage, item.courseId);

      BuryHelper.trackEvent(v.getContext(), "xzy_num_mypage_studyRecord_courseDetail_click",
          new HashMap<String, String>() {{
            put("course_name", item.courseName);
            // Concatenating with "" turns the long id into a string, because the tracking map
            // holds only strings.
            put("course_id", "" + item.courseId);
            put("course_state", item.courseState);
          }});
      return null;
    });
  }

  @Override public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_item_study_record_in_day, parent, false);
    return new RecordViewHolder(view);
  }

  @Override public int getItemCount() {
    return records.size();
  }

  /**
   * sharedElement is the row's cover image, so the receiver can use it in a transition.
   */
  interface OnClickListener{
    void onItemClick(ImageView sharedElement, long itemId);
  }

  static class RecordViewHolder extends RecyclerView.ViewHolder {
    private ImageView headImage;
    private TextView nameText;
    private TextView percentText;
    private ProgressBar progressBar;

    private RecordViewHolder(View itemView) {
      super(itemView);
      headImage = itemView.findViewById(R.id.iv_class_head_img);
      nameText = itemView.findViewById(R.id.tv_class_name);
      percentText = itemView.findViewById(R.id.tv_percent);
      progressBar = itemView.findViewById(R.id.pb_percent);
    }
  }
}
