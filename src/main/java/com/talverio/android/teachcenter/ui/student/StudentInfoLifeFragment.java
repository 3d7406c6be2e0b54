package com.talverio.android.teachcenter.ui.student;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.StudentInfoLife;
import com.talverio.android.teachcenter.bean.StudentLife;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a student's daily life records as a paged vertical timeline, one row per StudentInfoLife
 * fetched by TCRemote.listStudentLives for the id set in newInstance. initView captures today from
 * server time, and initData creates the shared lifes list and its LifeAdapter, which loadData
 * later clears or extends. LifeHolder.bind hides the date marker on rows that share the previous
 * row's day of month. It then rebuilds a child view for every StudentLife in the record.
 */
public class StudentInfoLifeFragment extends BaseRecyclerListFragment {
  public static StudentInfoLifeFragment newInstance(long studentId) {
    Bundle bundle = new Bundle();
    bundle.putLong("id", studentId);
    StudentInfoLifeFragment fragment = new StudentInfoLifeFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private List<StudentInfoLife> lifes;
  private LifeAdapter adapter;
  /**
   * Set once from the stored server time in initView. bind compares each row's day with it to
   * choose the label for today.
   */
  private DateTime today;

  @Override
  protected void initView(View content) {
    super.initView(content);
    today = new DateTime(HttpStorage.DEFAULT.getServerTime(getActivity()));


  }

  @Override
  protected void initData(View rootView) {
    super.initData(rootView);

    // loadData's callback changes this list and notifies this adapter, so both must exist before
    // any response arrives.
    lifes = new ArrayList<>();
    adapter = new LifeAdapter(lifes);
    getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    getRecyclerView().setAdapter(adapter);

  }

  @Override
  protected void loadData(final boolean refresh) {
    super.loadData(refresh);
    // A false result from advancePage means no request is made on this call.
    if (!advancePage(refresh)) {
      return;
    }
    TCRemote.listStudentLives(getActivity(), getPageInfo(), getArguments().getLong("id"), new INetCallBack<List<StudentInfoLife>>() {
      @Override
      public void onResponse(ResponseData response, @Nullable List<StudentInfoLife> result) {
        finishRefresh();
        if (response.isSuccess()) {
          // A refresh drops the old rows before the new page is added, while paging appends. A
          // null result on success adds nothing.
          if (refresh) {
            lifes.clear();
          }

          if (result != null) {
            lifes.addAll(result);
          }

          adapter.notifyDataSetChanged();
        }
        // This runs after a failure too. With nothing loaded the empty view shows, and otherwise
        // the current rows stay visible.
        if (lifes.isEmpty()) {
          showEmptyView();
        } else {
          showContentView();
        }
      }
    });
  }

  /**
   * The day of month of the previous row in the list. It lets the date marker appear only on a
   * day's first row.
   */
  private int lastDay;


  class LifeHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_date)
    View dateView;

    @BindView(R.id.tv_date_day)
    TextView mDateDay;

    @BindView(R.id.tv_date_month)
    TextView mDateMonth;

    @BindView(R.id.view_dot)
    View dotView;

    @BindView(R.id.image_angle)
    ImageView imageAngle;

    @BindView(R.id.ll_container)
    LinearLayout mContainer;

    @BindView(R.id.view_divder)
    View divder;

    LifeHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Builds the view for a single life item. The remark line is hidden when the remark is empty
     * and otherwise shown behind a fixed prefix.
     */
    View buildLifeView(StudentLife life) {
      // The view is inflated without a parent, so its layout params come from the addView call in
      // bind.
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.tc_layout_student_info_life_content, null);


      TextView tvTitle = view.findViewById(R.id.tv_title);
      TextView tvStatus = view.findViewById(R.id.tv_status);
      TextView tvRemark = view.findViewById(R.id.tv_remark);

      if (TextUtils.isEmpty(life.getRemark())) {
        tvRemark.setVisibility(View.GONE);
      } else {
        tvRemark.setVisibility(View.VISIBLE);
        tvRemark.setText(String.format("备注:%s", life.getRemark()));
      }

      tvTitle.setText(life.getName());
      tvStatus.setText(life.getOptionContent());
      return view;
    }

    public void bind(int position, StudentInfoLife life) {
      // Row 0 has no previous row, so the day comparison restarts here. Otherwise the previous
      // row's day is read from the list, so rows may bind in any order.
      lastDay = position == 0 ? 0 : new DateTime(lifes.get(position - 1).getDay()).getDayOfMonth();
      DateTime dateTime = new DateTime(life.getDay());
      // Only the first entry of each day shows the date marker
      if (lastDay == dateTime.getDayOfMonth()) {
        dateView.setVisibility(View.INVISIBLE);
        dotView.setVisibility(View.GONE);
        imageAngle.setVisibility(View.INVISIBLE);
        divder.setVisibility(View.GONE);
      } else {
        lastDay = dateTime.getDayOfMonth();
        dateView.setVisibility(View.VISIBLE);
        dotView.setVisibility(View.VISIBLE);
        imageAngle.setVisibility(View.VISIBLE);
        divder.setVisibility(View.VISIBLE);
      }

      // The dot background index wraps by the length of StudentInfoWorkFragment.backgroundColors,
      // so any position maps to a valid entry.
      dotView.setBackgroundResource(StudentInfoWorkFragment.backgroundColors[position % StudentInfoWorkFragment.backgroundColors.length]);
      if (DateTime.isSameDay(today.getTimeInMillis(), dateTime.getTimeInMillis())) {
        mDateDay.setText("今");
      } else {
        // lastDay always equals this row's day at this point, because the branch above either
        // matched it or assigned it. A row on the 9th shows "09".
        mDateDay.setText(String.format(Locale.getDefault(), "%02d", lastDay));
      }
      int month = dateTime.getMonth();
      // The month number is shown as-is, followed by a fixed suffix.
      mDateMonth.setText(String.format(Locale.getDefault(), "%d月", month));
      // Holders are reused, so the old children are removed first. Without this, a recycled row
      // would pile up items from earlier records.
      mContainer.removeAllViews();


      for (StudentLife l : life.getLifes()) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each item after the first in the container is separated by a 20-pixel top margin, and
        // the first one gets the same offset.
        params.topMargin = 20;
        mContainer.addView(buildLifeView(l), params);
      }

    }
  }

  class LifeAdapter extends RecyclerView.Adapter<LifeHolder> {
    private List<StudentInfoLife> items;

    public LifeAdapter(List<StudentInfoLife> lifes) {
      this.items = lifes;
    }

    @NonNull
    @Override
    public LifeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_layout_item_student_info_life, viewGroup, false);
      return new LifeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LifeHolder lifeHolder, int i) {
      // Binding passes the position too, so bind can read the previous row from lifes.
      lifeHolder.bind(i, items.get(i));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }
}
