/*
 * Shows a paged list of a student's courses. Each row has a date header, a time-and-subject line
 * and a four-column grid of photos, and tapping a photo opens a full-screen viewer. loadData asks
 * TCRemote for a page of StudentCoursePhoto records for the student ID stored in the arguments. It
 * replaces or extends the courses list and notifies CourseAdapter, which reads the same list
 * object. Each course row builds its own PhotoAdapter over that course's photos, and a tap passes
 * the photo index and course to showPhoto, which hands them to PhotoViewActivity.
 */
package com.talverio.android.teachcenter.ui.student;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Photo;
import com.talverio.android.teachcenter.bean.StudentCoursePhoto;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoPhotoFragment extends BaseRecyclerListFragment {

    /**
     * Stores the student ID under "id", the key loadData reads back each time it requests a page.
     */
    public static StudentInfoPhotoFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        StudentInfoPhotoFragment fragment = new StudentInfoPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by reference with courseAdapter: loadData changes this list in place, and the adapter
     * sees the change once notifyDataSetChanged is called.
     */
    private List<StudentCoursePhoto> courses;
    private CourseAdapter courseAdapter;
    private DateTime serverDate;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        courses = new ArrayList<>();
        courseAdapter = new CourseAdapter(courses);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        getRecyclerView().setAdapter(courseAdapter);
        // Server time is read once, when the view is built. Rows whose date matches it are
        // labelled 今天 until the view is rebuilt.
        serverDate = new DateTime(HttpStorage.DEFAULT.getServerTime(getActivity()));
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
    }

    @Override
    protected void loadData(boolean refresh) {
        super.loadData(refresh);
        // When advancePage reports false, no request is sent and the list keeps its current rows.
        if (!advancePage(refresh)) {
            return;
        }
        TCRemote.listStudentPhotos(getActivity(), getPageInfo(), getArguments().getLong("id"), new INetCallBack<List<StudentCoursePhoto>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<StudentCoursePhoto> data) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the rows, while any other page is appended after those
                    // already shown.
                    if (refresh) {
                        courses.clear();
                    }
                    if (data != null) {
                        courses.addAll(data);
                    }
                    courseAdapter.notifyDataSetChanged();
                }
                // This also runs after a failed request, so a failed first load shows the empty
                // view while a failed later page keeps the rows already loaded.
                if (courses.isEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        });
    }

    /**
     * Builds the viewer's description the same way as the row title: a start of 09:00, an end of
     * 10:30 and the subject "Art" give "09:00-10:30 Art". A start time of 0 or less drops the time
     * range and leaves only the name. The position argument indexes into course.getPhotos(), which
     * becomes the viewer's item list.
     */
    private void showPhoto(int position, StudentCoursePhoto studentCoursePhoto) {
        PhotoViewActivity.Photo photo = new PhotoViewActivity.Photo();
        photo.items = studentCoursePhoto.getPhotos();
        photo.position = position;
        if (studentCoursePhoto.getSubject().getStartTime() > 0) {
            photo.description = String.format("%s-%s %s"
                    , new DateTime(studentCoursePhoto.getSubject().getStartTime()).format("HH:mm")
                    , new DateTime(studentCoursePhoto.getSubject().getEndTime()).format("HH:mm")
                    , studentCoursePhoto.getSubject().getName());
        } else {
            photo.description = studentCoursePhoto.getSubject().getName();
        }
        PhotoViewActivity.start(getActivity(), photo);
    }

    class CourseAdapter extends RecyclerView.Adapter<CourseHolder> {

        private List<StudentCoursePhoto> courses;

        public CourseAdapter(List<StudentCoursePhoto> courses) {
            this.courses = courses;
        }

        @NonNull
        @Override
        public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_student_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
            StudentCoursePhoto course = courses.get(position);
            DateTime dateTime = new DateTime(course.getDay());
            // Only the day of month is compared with the previous row in the list.
            if (position > 0 && new DateTime(courses.get(position - 1).getDay()).getDayOfMonth() == dateTime.getDayOfMonth()) {
                holder.mDate.setVisibility(View.GONE);
            } else {
                holder.mDate.setVisibility(View.VISIBLE);
            }
            // The comparison uses the server time captured in initView, not the device clock; any
            // other day is printed with the year-month-day pattern.
            if (DateTime.isSameDay(serverDate.getTimeInMillis(), dateTime.getTimeInMillis())) {
                holder.mDate.setText("今天");
            }else {
                holder.mDate.setText(dateTime.format("yyyy年MM月dd日"));
            }
            // A positive start time adds the HH:mm range before the subject name, matching
            // showPhoto.
            if (course.getSubject().getStartTime() > 0) {
                holder.mName.setText(String.format("%s-%s %s"
                        , new DateTime(course.getSubject().getStartTime()).format("HH:mm")
                        , new DateTime(course.getSubject().getEndTime()).format("HH:mm")
                        , course.getSubject().getName()));
            } else {
                holder.mName.setText(course.getSubject().getName());
            }
            // A new PhotoAdapter is attached on every bind because the holder may be recycled from
            // another course, and its grid must show this course's photos.
            holder.mPhotos.setAdapter(new PhotoAdapter(course.getPhotos(), course));
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }
    }

    class CourseHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_date)
        TextView mDate;
        @BindView(R2.id.tv_name)
        TextView mName;
        @BindView(R2.id.recycler_view_photo)
        RecyclerView mPhotos;

        public CourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Four photos per grid row, with auto-measure enabled so the nested grid sizes itself
            // to its content inside the list row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mPhotos.setLayoutManager(gridLayoutManager);
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        private List<Photo> photos;
        private StudentCoursePhoto course;

        public PhotoAdapter(List<Photo> photos, StudentCoursePhoto course) {
            this.photos = photos;
            this.course = course;
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            Photo photo = photos.get(position);
            ImageLoader.load(getActivity(), photo.getUrl(), holder.photoImage);
            // The position is stored on the view and read back in onClick, so a recycled view
            // reports the index of the photo it shows now.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // course is the one this adapter was created for, so a tap opens the photo set
                    // of the row that contains the grid.
                    showPhoto(position, course);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

    }

    class PhotoHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView photoImage;

        public PhotoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // This holder looks up its image view directly by ID instead of binding through
            // ButterKnife.
            photoImage = (ImageView) itemView.findViewById(R.id.image_photo);
        }
    }

}
