/*
 * Shows a list of Paper exams in a RecyclerView, one row per paper. The row holder is inflated in
 * onCreateViewHolder, and ButterKnife fills its view fields from the generated binding class.
 * bindHolder then fills the row from the paper: a positive id shows the logo and name, and any
 * other id shows only the "more" label. The exam status code picks the status text and background.
 * A row click opens either the full test list or the detail screen for that paper. The context
 * field is captured when a holder is created and is read later by bindHolder and the click
 * listener.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.talverio.android.learncenter.ui.test.TestListActivity;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter, so onBindViewHolder gets a plain ViewHolder and casts it back
 * to TestHoder.
 */
public class LearnTestListAdapter extends RecyclerView.Adapter {
    private List<Paper> papers;
    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView always creates a holder before it
     * binds one, so the context is set before bindHolder uses it for image loading and starting
     * activities.
     */
    private Context context;

    public LearnTestListAdapter(List<Paper> papers) {
        this.papers = papers;
    }

    @NonNull
    @Override
    public TestHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new TestHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_learn_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TestHoder) holder, position);
    }

    public void bindHolder(@NonNull TestHoder holder, int position) {
        // The position comes from RecyclerView and stays within getItemCount, which is the size of
        // the same list.
        Paper paper = papers.get(position);
        // Only positive ids fill the image and name. Other ids show the more label and clear
        // those views.
        if (paper.getId()> 0) {
            holder.more.setVisibility(View.GONE);
            ImageLoader.load(context, paper.getImage(), holder.mImageView, R.drawable.image_default_train);
            holder.mName.setText(paper.getName());
        } else {
            holder.more.setVisibility(View.VISIBLE);
            holder.mImageView.setImageDrawable(null);
            holder.mName.setText("");
        }
        // Holders are recycled, and cases 101 to 103 set a stroked background. Clearing the
        // background first means a row that is reused for status 100 shows no leftover border.
        holder.mStatus.setBackground(null);
        switch (paper.getExamStatusType()) {
            case 100:
                // Formats the start time as a date and a time, which then sit on separate lines
                // below the "upcoming" text.
                String date = DateTime.formatDate(paper.getStartTime());
                String time = DateTime.formatTime(paper.getStartTime());
                holder.mStatus.setText("即将开始\n" + date + "\n" + time);
                break;
            case 101:
                holder.mStatus.setText("开始考试");
                holder.mStatus.setBackgroundResource(R.drawable.drawable_bg_trans_stroke_white_radius_3);
                break;
            case 102:
                holder.mStatus.setBackgroundResource(R.drawable.drawable_bg_trans_stroke_white_radius_3);
                holder.mStatus.setText("已结束");
                break;
            case 103:
                holder.mStatus.setBackgroundResource(R.drawable.drawable_bg_trans_stroke_white_radius_3);
                holder.mStatus.setText("已取消");
                break;

        }

        // A new listener is set on every bind, so a recycled row always acts on the paper it
        // currently shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an id of exactly zero opens TestListActivity. Every other id opens
                // TestInfoActivity with a TestParam built from the id and 101, passed under the
                // "obj" extra.
                if (paper.getId() == 0) {
                    Intent intent = new Intent(context, TestListActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TestInfoActivity.class);
                    intent.putExtra("obj", new TestInfoActivity.TestParam(paper.getId(), 101));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    /**
     * Holds one inflated row. rootView is the whole row and serves as the click target.
     */
    class TestHoder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.image_view_logo)

        ImageView mImageView;
        @BindView(R.id.tv_test_name)

        TextView mName;
        @BindView(R.id.tv_test_status)

        TextView mStatus;
        @BindView(R.id.tv_more)
        TextView more;


        public TestHoder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the @BindView fields through the generated TestHoder binding class, so these
            // ids must exist in layout_item_learn_test.
            ButterKnife.bind(this, itemView);
        }
    }
}
