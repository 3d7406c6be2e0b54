/*
 * Shows exam papers as cards, each with the paper's image, its name and a status label whose text
 * and background depend on the paper's exam status code. A tap on the label opens TestInfoActivity
 * for that paper. The adapter holds the list it is given by reference, so items the owner adds or
 * removes appear after the owner notifies the adapter.
 */
package com.talverio.android.learncenter.ui.test;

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

import java.util.List;

public class CourseTestListAdapter extends RecyclerView.Adapter<CourseTestListAdapter.TestViewHolder> {

    private List<Paper> papers;
    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; image loading and the click handler both depend on it.
     */
    private Context context;

    public CourseTestListAdapter(List<Paper> papers) {
        this.papers = papers;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        final Paper paper = papers.get(position);
        ImageLoader.load(context, paper.getImage(), holder.testBg, R.drawable.image_default_train);
        holder.testName.setText(paper.getName());
        // Hidden first because holders are reused: only status 100 makes the time visible again,
        // so a card recycled from a status-100 paper would otherwise keep showing its time.
        holder.testTime.setVisibility(View.GONE);
        // For a code other than 100 to 103, the label keeps whatever text and background the
        // holder's previous bind or the layout gave it.
        switch (paper.getExamStatusType()) {
            case 100: {
                holder.testTime.setVisibility(View.VISIBLE);
                String date = DateTime.formatDate(paper.getStartTime());
                String time = DateTime.formatTime(paper.getStartTime());
                // Date and time both come from the same start time and are joined by one space.
                holder.testTime.setText(String.format("%s %s", date, time));
                holder.fighting.setText("即将开始");
                holder.fighting.setBackgroundResource(R.drawable.drawable_bg_cc_radius_5);
            }
            break;
            case 102: {
                holder.fighting.setBackgroundResource(R.drawable.drawable_bg_cc_radius_5);
                holder.fighting.setText("已结束");
            }
            break;
            case 101: {
                holder.fighting.setText("开始考试");
                holder.fighting.setBackgroundResource(R.drawable.lc_drawable_bg_yellow_radius_5);

            }
            break;
            case 103: {
                holder.fighting.setBackgroundResource(R.drawable.drawable_bg_cc_radius_5);
                holder.fighting.setText("已取消");
            }
            break;
        }
        // A new listener replaces the one from the holder's previous paper on each bind; paper is
        // final so the anonymous class can capture it.
        holder.fighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TestInfoActivity.class);
                // Every card passes the same constant 101 as the second TestParam value; only the
                // paper id varies between cards.
                intent.putExtra("obj", new TestInfoActivity.TestParam(paper.getId(), 101));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    /**
     * The fields are package-visible because the separate binding class assigns them directly
     * during ButterKnife.bind.
     */
    class TestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_test_bg)
        ImageView testBg;
        @BindView(R.id.tv_test_name)
        TextView testName;
        @BindView(R.id.tv_test_time)
        TextView testTime;
        @BindView(R.id.tv_fighting)
        TextView fighting;

        public TestViewHolder(View itemView) {
            super(itemView);
            // Fills the four view fields from itemView; this must happen before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
