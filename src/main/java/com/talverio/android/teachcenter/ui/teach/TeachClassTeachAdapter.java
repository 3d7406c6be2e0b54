/*
 * Adapter for the prepare screen's student rows. Each row shows the avatar and name, with a
 * gender-based default image and icon, and a horizontal list of the student's realia names. The
 * row's add button reports its student to the listener that the fragment registers. The name list
 * uses the inner WorkAdapter and WorkHolder, and each bind builds a new WorkAdapter.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.utils.ViewHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;

import java.util.List;

/**
 * 备课
 */
public class TeachClassTeachAdapter extends MyNiuBAdapter<SchoolClassStudent>
{


    /**
     * Set by the fragment. While it is null, taps on the add button are ignored.
     */
    private OnAddClickListener addClickListener;

    interface OnAddClickListener
    {
        void onAddClick(View v, SchoolClassStudent student);
    }

    public void setOnAddClickListener(OnAddClickListener addClickListener)
    {
        this.addClickListener = addClickListener;
    }

    public TeachClassTeachAdapter(Context context, List<SchoolClassStudent> list, boolean isTeach)
    {
        super(context, list);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.tc_layout_item_teach_class_teach;
    }

    @Override
    public MyViewHolder<SchoolClassStudent> createViewHolder(View view)
    {
        return new StudentViewHolder(view);
    }

    class StudentViewHolder extends MyNiuBAdapter.MyViewHolder<SchoolClassStudent>
    {

        @BindView(R2.id.image_avatar)
        ImageView mAvatar;

        @BindView(R2.id.tv_student_name)
        TextView mStudentName;

        @BindView(R2.id.recycler_view_work)
        RecyclerView mRecyclerView;


        @BindView(R2.id.view_line)
        View line;

        @BindView(R2.id.tv_add)
        TextView mAdd;

        /**
         * The views must be bound by the time super returns, because mRecyclerView is used right
         * after.
         */
        StudentViewHolder(View view)
        {
            super(view);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Added once per holder and not in bindData, so gaps do not stack up when the row is
            // reused.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
            {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
                {
                    // Puts a 20-pixel gap on the left of every name chip, the first one included.
                    outRect.set(20, 0, 0, 0);
                }
            });

        }

        @Override
        public void bindData(int position, SchoolClassStudent model)
        {

            ImageLoader.loadCircle(TeachClassTeachAdapter.this.getContext(), model.getAvatar(), mAvatar,
                    model.isMan() ? R.drawable.image_avatar_default_student_man
                            : R.drawable.image_avatar_default_student_women);
            mStudentName.setText(model.getName());
            ViewHelper.setTextDrawable(mStudentName,
                    model.isMan() ? R.drawable.ic_sex_man
                            : R.drawable.ic_sex_woman);

            // A null or empty list hides both the list and the divider. Clearing the adapter keeps
            // a reused row from showing the previous student's names.
            if (model.getRealiaMatterNames() == null || model.getRealiaMatterNames().size() <= 0)
            {
                mRecyclerView.setAdapter(null);
                mRecyclerView.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else
            {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(new WorkAdapter(model.getRealiaMatterNames()));
                line.setVisibility(View.VISIBLE);
            }

            // The holder is reused for other rows, so the student travels as the button's tag, and
            // add reads it back at tap time.
            mAdd.setTag(model);


        }


        @OnClick(R2.id.tv_add)
        void add(View v)
        {
            SchoolClassStudent model = (SchoolClassStudent) v.getTag();
            if (addClickListener != null)
                addClickListener.onAddClick(v, model);

        }


    }

    /**
     * Keeps a reference to the student's name list and shows one chip per entry.
     */
    class WorkAdapter extends RecyclerView.Adapter
    {

        private List<String> names;

        public WorkAdapter(List<String> names)
        {
            this.names = names;

        }

        @NonNull
        @Override
        public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new WorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_student_w, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            ((WorkHolder) holder).name.setText(names.get(position));
        }

        @Override
        public int getItemCount()
        {
            return names.size();
        }
    }


    class WorkHolder extends RecyclerView.ViewHolder
    {
        @BindView(R2.id.tv_name)
        TextView name;

        public WorkHolder(View itemView)
        {
            super(itemView);
            // Binds tv_name to name through the companion binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
