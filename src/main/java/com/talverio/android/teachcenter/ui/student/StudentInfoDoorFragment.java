/*
 * Shows a student's door entries as a paged vertical timeline, with one row per StudentDoorPhoto
 * fetched by TCRemote.listDoorPhotos for the student id that newInstance stores. Each load either
 * replaces or extends the photos list that DoorAdapter reads directly, then notifies the adapter
 * and picks the empty or the content view. DoorAdapter shows the date marker on a row only when
 * its day of month differs from the previous row's. Each row gets its own PhotoAdapter, and
 * tapping an image opens PhotoViewActivity with every image of that row, starting at the tapped
 * one.
 */
package com.talverio.android.teachcenter.ui.student;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.Photo;
import com.talverio.android.teachcenter.bean.StudentDoorPhoto;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentInfoDoorFragment extends BaseRecyclerListFragment {

  /**
   * Row dots cycle through these three backgrounds by position. Position 4, for example, uses
   * index 4 % 3 = 1.
   */
  public static final int[] dotBackgrounds = new int[]{R.drawable.drawable_bg_yellow_radius_30, R.drawable.drawable_bg_green_radius_30, R.drawable.drawable_bg_blue_radius_30};

  /**
   * The student id travels in the arguments under the key "id", which loadData reads back on every
   * page request.
   */
  public static StudentInfoDoorFragment newInstance(long studentId) {
    Bundle arg = new Bundle();
    arg.putLong("id", studentId);
    StudentInfoDoorFragment fragment = new StudentInfoDoorFragment();
    fragment.setArguments(arg);
    return fragment;
  }

  /**
   * DoorAdapter holds this same list instance, so loadData changes it in place and never replaces
   * it.
   */
  private List<StudentDoorPhoto> photos;
  private DoorAdapter adapter;
  /**
   * Captured once from server time when the view is built. Rows are marked as today by comparing
   * their date with it.
   */
  private DateTime today;
  /**
   * Holds the day of month of the row just before, so the date marker can be shown only on a
   * day's first row.
   */
  private int lastDay;

  @Override
  protected void initView(View content) {
    super.initView(content);
    photos = new ArrayList<>();
    adapter = new DoorAdapter(photos);
    getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    getRecyclerView().setAdapter(adapter);

    // Today is taken from the stored server time, not the device clock. It is fixed for the life
    // of the view, so the label for today does not move at midnight while the screen stays open.
    today = new DateTime(HttpStorage.DEFAULT.getServerTime(getActivity()));
  }

  @Override
  protected void initData(View rootView) {
    super.initData(rootView);
  }

  @Override
  protected void loadData(final boolean refresh) {
    super.loadData(refresh);
    // When advancePage reports false, no request is sent and the list stays as it is.
    if (!advancePage(refresh)) {
      return;
    }
    TCRemote.listDoorPhotos(getActivity(), getPageInfo(), getArguments().getLong("id"), new INetCallBack<List<StudentDoorPhoto>>() {
      @Override
      public void onResponse(ResponseData response, @Nullable List<StudentDoorPhoto> result) {
        // The refresh state ends on every response, whether it succeeded or failed.
        finishRefresh();

        if (response.isSuccess()) {

          // A refresh replaces the rows, while any other load appends the new page. A null result
          // on success leaves the list unchanged.
          if (refresh) {
            photos.clear();
          }
          if (result != null) {
            photos.addAll(result);
          }
          adapter.notifyDataSetChanged();
        }
        // This check also runs after a failure, so a failed first load shows the empty view while
        // a failed later page keeps the rows already loaded.
        if (photos.isEmpty()) {
          showEmptyView();
        } else {
          showContentView();
        }
      }
    });
  }

  class PhotoHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView image;

    public PhotoHolder(View view) {
      super(view);
      this.itemView = view;
      image = (ImageView) view.findViewById(R.id.image_photo);
    }
  }


  /**
   * Lists the image URLs of one door entry. A null URL list counts as zero items, so no click can
   * reach showPhotos with null URLs.
   */
  class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

    private List<String> urls;
    private StudentDoorPhoto photo;

    public PhotoAdapter(List<String> urls, StudentDoorPhoto photo) {
      this.urls = urls;
      this.photo = photo;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_layout_item_photo, viewGroup, false);

      return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {

      String url = urls.get(position);

      ImageLoader.load(getActivity(), url, holder.image);

      // The position goes into the view's tag at bind time, and the listener reads it back from
      // there instead of capturing the variable.
      holder.itemView.setTag(position);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          int position = (int) view.getTag();
          showPhotos(position, photo);
        }
      });
    }

    @Override
    public int getItemCount() {
      return urls == null ? 0 : urls.size();
    }
  }

  /**
   * Turns every URL of the entry into a Photo stamped with the entry's day, then opens the viewer
   * at the tapped index. With three URLs and position 2, the viewer opens on the third image.
   */
  private void showPhotos(int position, StudentDoorPhoto photo) {
    PhotoViewActivity.Photo data = new PhotoViewActivity.Photo();
    List<String> imageUrls = photo.getImageUrls();
    List<Photo> items = new ArrayList<>(imageUrls.size());
    for (String imageUrl : imageUrls) {
      Photo p = new Photo();
      p.setCreateTime(photo.getDay());
      p.setUrl(imageUrl);
      items.add(p);
    }
    data.items = items;
    data.position = position;
    PhotoViewActivity.start(getActivity(), data);
  }

  class DoorHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_date)
    View dateView;

    @BindView(R.id.tv_date_month)
    TextView mDateMonth;

    @BindView(R.id.image_angle)
    ImageView mAngle;

    @BindView(R.id.view_dot)
    View dotView;

    @BindView(R.id.view_divder)
    View divder;

    @BindView(R.id.tv_date)
    TextView mDate;

    @BindView(R.id.recycler_view_photo)
    RecyclerView mPhotos;

    @BindView(R.id.tv_subject)
    TextView mSubject;

    @BindView(R.id.ll_photo)
    LinearLayout mLayout;

    public DoorHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Adapts the shared photos list. Row layout depends on the row before it, through lastDay.
   */
  class DoorAdapter extends RecyclerView.Adapter<DoorHolder> {

    private List<StudentDoorPhoto> items;

    public DoorAdapter(List<StudentDoorPhoto> photos) {
      this.items = photos;
    }

    @NonNull
    @Override
    public DoorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_layout_item_student_door, viewGroup, false);

      return new DoorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoorHolder holder, int position) {

      StudentDoorPhoto photo = items.get(position);

      // Row 0 never has a previous row, so the marker comparison starts fresh. Other rows compare
      // with the entry at the previous position, whatever order rows bind in.
      lastDay = position == 0 ? 0 : new DateTime(items.get(position - 1).getDay()).getDayOfMonth();
      DateTime time = new DateTime(photo.getDay());
      // Only the first entry of each day shows the date marker
      if (lastDay == time.getDayOfMonth()) {
        // Rows after the first of a day keep the date column's space (INVISIBLE) but drop the dot
        // and divider entirely (GONE).
        holder.mDate.setVisibility(View.INVISIBLE);
        holder.mAngle.setVisibility(View.INVISIBLE);
        holder.dateView.setVisibility(View.INVISIBLE);
        holder.dotView.setVisibility(View.GONE);
        holder.divder.setVisibility(View.GONE);
      } else {
        // This branch sets lastDay to the row's own day, and in the other branch it already equals
        // it, so the label below always shows this row's day. If the previous row is on the 6th
        // and this one on the 5th, the marker shows with "05".
        lastDay = time.getDayOfMonth();
        holder.mDate.setVisibility(View.VISIBLE);
        holder.mAngle.setVisibility(View.VISIBLE);
        holder.dateView.setVisibility(View.VISIBLE);
        holder.dotView.setVisibility(View.VISIBLE);
        holder.divder.setVisibility(View.VISIBLE);
      }

      holder.dotView.setBackgroundResource(dotBackgrounds[position % 3]);

      // A row on the same day as the server's today gets a fixed label instead of the two-digit
      // day number.
      if (DateTime.isSameDay(today.getTimeInMillis(), time.getTimeInMillis())) {
        holder.mDate.setText("今");
      } else {
        holder.mDate.setText(String.format(Locale.getDefault(), "%02d", lastDay));
      }
      int month = time.getMonth();
      // The month index wraps with % 12 before it reads MONTH_NAMES.
      holder.mDateMonth.setText(String.format(Locale.getDefault(), "%s", DateTime.MONTH_NAMES[(month - 1) % 12]));

      // The text joins the entry's time as HH:mm with one of two labels. A status of 100 picks the
      // first label, and any other value picks the second.
      holder.mSubject.setText(String.format("%s %s", new DateTime(photo.getTime()).format("HH:mm"), photo.getStatus() == 100 ? "入园" : "出园"));

      // A row without images lets the photo area fill its parent. A row with images wraps to the
      // list's height.
      if (photo.getImageUrls() == null || photo.getImageUrls().isEmpty()) {
        holder.mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      } else {
        holder.mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      }
      // Each bind builds a new PhotoAdapter, so a recycled row never shows the images of an
      // earlier entry.
      holder.mPhotos.setAdapter(new PhotoAdapter(photo.getImageUrls(), photo));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

}
