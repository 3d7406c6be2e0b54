/*
 * Lets the user pick students of a class and adds the given album photos to them. start puts an
 * AlbumPhotoArgs into the intent. initView reads it back and wires the next button, and initData
 * loads the class roster and attaches a StudentAdapter once the response succeeds. The selection
 * lives in the activity's selectedIds list: the adapter reads it on each bind, and row taps toggle
 * it and refresh both the list and the button state. The next button sends everything in one
 * request and closes the screen on success.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.AlbumDetail;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoAdd2StudentActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private AlbumPhotoArgs params;

    private List<SchoolClassStudent> students;

    private StudentAdapter studentAdapter;

    private TextView nextButton;


    /**
     * Stays null until the first row tap, so both the binder and the click handler check for null
     * before using it.
     */
    private List<Long> selectedIds;

    /**
     * The args travel as a Serializable extra, so AlbumPhotoArgs and every photo in its list must
     * be serializable for the intent to carry them.
     */
    public static void start(Context context, AlbumPhotoArgs params) {
        Intent intent = new Intent(context, AlbumPhotoAdd2StudentActivity.class);
        intent.putExtra("obj", params);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_album_photo_add_2_student;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        nextButton = (TextView) findViewById(R.id.tv_next);
        setTitleText("选择学生");

        // initData() reads params.classId, so this must be assigned before initData() runs.
        params = (AlbumPhotoArgs) getIntent().getSerializableExtra("obj");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single request carries the album id, selected student ids, class id and photo
                // list. On failure nothing happens here, so the screen stays open with its
                // selection intact for another try.
                TCRemote.addPhotosToStudent(getActivity(), params.albumId, selectedIds, params.classId, params.photos, new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object attachment) {
                        if (responseData.isSuccess()) {
                            AlbumPhotoAdd2StudentActivity.this.showToast("添加成功");
                            AlbumPhotoAdd2StudentActivity.this.finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        students = new ArrayList<>();
        TCRemote.listClassStudents(getActivity(), params.classId, new INetCallBack<List<SchoolClassStudent>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<SchoolClassStudent> list) {
                // A failed response or a null list leaves the RecyclerView with no adapter, so the
                // screen shows no rows.
                if (responseData.isSuccess() && list != null) {
                    // The adapter is built only on the first successful load and keeps the list
                    // from that response.
                    if (studentAdapter == null) {
                        studentAdapter = new StudentAdapter(list);
                    }
                    recyclerView.setAdapter(studentAdapter);
                }
            }
        });
    }

    class StudentAdapter extends RecyclerView.Adapter {

        private List<SchoolClassStudent> students;

        public StudentAdapter(List<SchoolClassStudent> students) {
            this.students = students;
        }

        @NonNull
        public StudentViewHolder createStudentViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StudentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_album_photo_2_student_stuent, parent, false));
        }

        public void bindStudentViewHolder(@NonNull StudentViewHolder holder, int position) {
            final SchoolClassStudent student = students.get(position);
            // The avatar loads into a circle, using a default drawable chosen by isMan when
            // needed.
            ImageLoader.loadCircle(holder.imageAvatar.getContext(), student.getAvatar(), holder.imageAvatar, student.isMan() ? R.drawable.image_avatar_default_student_man : R.drawable.image_avatar_default_student_women);

            // With nothing selected yet, every check mark is hidden without searching the list.
            if (AlbumPhotoAdd2StudentActivity.this.selectedIds == null || AlbumPhotoAdd2StudentActivity.this.selectedIds.size() <= 0) {
                holder.checkView.setVisibility(View.GONE);
            } else {
                // contains scans the selected list, so each bind costs time in proportion to the
                // number of selected students.
                if (AlbumPhotoAdd2StudentActivity.this.selectedIds.contains(student.getStudentId())) {
                    holder.checkView.setVisibility(View.VISIBLE);
                } else {
                    holder.checkView.setVisibility(View.GONE);
                }
            }
            holder.nameView.setText(student.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AlbumPhotoAdd2StudentActivity.this.selectedIds == null) {
                        AlbumPhotoAdd2StudentActivity.this.selectedIds = new ArrayList<>();
                    }
                    // Tapping a selected student removes its id and tapping an unselected one adds
                    // it, so the list never holds the same id twice.
                    if (AlbumPhotoAdd2StudentActivity.this.selectedIds.contains(student.getStudentId())) {
                        AlbumPhotoAdd2StudentActivity.this.selectedIds.remove(student.getStudentId());
                    } else {
                        AlbumPhotoAdd2StudentActivity.this.selectedIds.add(student.getStudentId());
                    }
                    // A full refresh redraws every row's check mark from selectedIds. The button
                    // is enabled only while at least one id is selected, so selecting and then
                    // deselecting the same student disables it again.
                    AlbumPhotoAdd2StudentActivity.StudentAdapter.this.notifyDataSetChanged();
                    AlbumPhotoAdd2StudentActivity.this.nextButton.setEnabled(!selectedIds.isEmpty());
                }
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createStudentViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindStudentViewHolder((StudentViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    }


    class StudentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageAvatar;
        ImageView checkView;
        TextView nameView;

        public StudentViewHolder(View itemView) {
            super(itemView);
            imageAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            checkView = (ImageView) itemView.findViewById(R.id.image_check);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * Serializable so it can travel in the intent. classId drives the roster load, and all three
     * fields go into the add request.
     */
    public static class AlbumPhotoArgs implements Serializable {
        public long classId;
        public long albumId;
        public List<AlbumDetail> photos;

        public AlbumPhotoArgs(long classId, long albumId, List<AlbumDetail> photos) {
            this.classId = classId;
            this.albumId = albumId;
            this.photos = photos;
        }
    }

}
