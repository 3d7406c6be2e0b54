/*
 * Row holder for a second-level session entry: bindData shows the item's name and always sets the
 * arrow image to the down drawable, whatever the position or item state.
 */
package com.talverio.android.learncenter.ui.course;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;

public class ChapterSessionViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {

    @BindView(R.id.tv_session_name)
    TextView sessionName;

    @BindView(R.id.image_up_down)
    ImageView mUpDown;

    @Override
    public void bindData(int position, CourseSubItem data) {
        sessionName.setText(data.getName());
        mUpDown.setImageResource(R.drawable.down);
    }

    /**
     * Passes null to the base constructor; the view fields are assigned by
     * ChapterSessionViewHolder_ViewBinding.
     */
    protected ChapterSessionViewHolder() {
        super(null);
    }
}
