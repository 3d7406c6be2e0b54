/*
 * Turns a list of StudentWork items into rows, each with a name, three toggles and a delete icon.
 * bindData paints each toggle from the item's demo, operation or mastery value and tags every
 * clickable view with the item. The click handlers read the item back from the tag. A toggle
 * handler flips one value between 0 and 1 and reports it to the operate listener, and the delete
 * handler passes the item to the delete listener. Neither listener is required: with none set, the
 * matching clicks do nothing.
 */
package com.talverio.android.teachcenter.ui.student;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.StudentWork;

import java.util.List;

public class StudentWorkAdapter extends MyNiuBAdapter<StudentWork> {

  /**
   * Both listeners are optional, and each click handler checks its listener for null before doing
   * anything.
   */
  private OnDeleteClickListener deleteListener;
  private StudentRealiaLearnAdapter.OnOperateClickListener operateListener;


  public StudentWorkAdapter(Context context, List<StudentWork> data) {
    super(context, data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.tc_layout_item_student_work;
  }

  @Override
  public MyViewHolder<StudentWork> createViewHolder(View itemView) {
    return new WorkViewHolder(itemView);
  }

  class WorkViewHolder extends MyViewHolder<StudentWork> {

    @BindView(R2.id.tv_work_name)
    TextView workName;
    @BindView(R2.id.tv_operate_1)
    TextView operate1;
    @BindView(R2.id.tv_operate_2)
    TextView operate2;
    @BindView(R2.id.tv_operate_3)
    TextView operate3;
    @BindView(R2.id.image_delete)
    ImageView imageDelete;

    public WorkViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bindData(int position, StudentWork item) {
      workName.setText(item.getGoodsName());
      operate1.setText("示范");
      operate2.setText("操作");
      operate3.setText("精熟");
      // Text color is reset to the same value on every bind. Only the background and the selected
      // state depend on the item.
      operate1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
      operate2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
      operate3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
      // Any value above 0 counts as on, and 0 or a negative value shows the plain background.
      if (item.getDemo() > 0) {
        operate1.setSelected(true);
        operate1.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
      } else {
        operate1.setSelected(false);
        operate1.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
      }
      if (item.getOperation() > 0) {
        operate2.setSelected(true);
        operate2.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
      } else {
        operate2.setSelected(false);
        operate2.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
      }
      if (item.getMastery() > 0) {
        operate3.setSelected(true);
        operate3.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
      } else {
        operate3.setSelected(false);
        operate3.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
      }
      // The tags must be set again on every bind, because a reused holder would otherwise hand the
      // previous item to the click handlers.
      operate1.setTag(item);
      operate2.setTag(item);
      operate3.setTag(item);
      imageDelete.setTag(item);
    }

    @OnClick(R2.id.tv_operate_1)
    void onDemoClick(View v) {
      // Without a listener the tap does nothing, and even the local value stays unchanged.
      if (operateListener != null) {
        StudentWork work = (StudentWork) v.getTag();
        // Flips 0 to 1 and any non-zero value to 0 before the listener is told. For example, demo
        // 0 becomes 1, and demo 2 becomes 0.
        work.setDemo(work.getDemo() == 0 ? 1 : 0);
        // The last three arguments mark the tapped toggle: 1,0,0 for demo, 0,1,0 for operation and
        // 0,0,1 for mastery. The work passed along already holds the new value.
        operateListener.onOperate(work, 1, 0, 0);
      }
    }

    @OnClick(R2.id.tv_operate_2)
    void onOperationClick(View v) {
      if (operateListener != null) {
        StudentWork work = (StudentWork) v.getTag();
        work.setOperation(work.getOperation() == 0 ? 1 : 0);
        operateListener.onOperate(work, 0, 1, 0);
      }
    }

    @OnClick(R2.id.tv_operate_3)
    void onMasteryClick(View v) {
      if (operateListener != null) {
        StudentWork work = (StudentWork) v.getTag();
        work.setMastery(work.getMastery() == 0 ? 1 : 0);
        operateListener.onOperate(work, 0, 0, 1);
      }
    }

    @OnClick(R2.id.image_delete)
    void delete(View view) {
      if (deleteListener != null) {
        // The item is only handed to the listener, and this method does not remove it from the
        // list.
        StudentWork work = (StudentWork) view.getTag();
        deleteListener.onDelete(work);
      }
    }
  }

  public interface OnDeleteClickListener {

    void onDelete(StudentWork work);
  }

  public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  /**
   * The listener type belongs to StudentRealiaLearnAdapter, so toggles from this adapter are
   * reported through that same interface.
   */
  public void setOperateClickListener(
      StudentRealiaLearnAdapter.OnOperateClickListener operateListener) {
    this.operateListener = operateListener;
  }
}
