/*
 * Row holder for a chapter entry: bindData shows the name, shows the tip icon only when the item
 * has a description, and stores the item as the icon's tag. Tapping the icon reads that tag back
 * and shows the description in a dialog with a single dismiss button.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;

public class ChapterViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {

    @BindView(R.id.tv_chapter_name)
    TextView chapterName;

    @BindView(R.id.image_tip)
    ImageView imageTip;

    @BindView(R.id.image_up)
    ImageView imageUpDown;

    @Override
    public void bindData(int position, CourseSubItem data) {
        if (TextUtils.isEmpty(data.getDescription())) {
            imageTip.setVisibility(View.GONE);
        } else {
            imageTip.setVisibility(View.VISIBLE);
        }

        chapterName.setText(data.getName());
        // The click handler receives only the view, so the tag is how tip() finds this row's item;
        // it is reset on every bind, so a recycled row shows its current item's description.
        imageTip.setTag(data);
    }

    @OnClick(R.id.image_tip)
    void tip(View view) {
        CourseSubItem data = (CourseSubItem) view.getTag();
        // A missing tag or empty description opens no dialog, matching the icon being hidden for
        // such items.
        if (data == null || TextUtils.isEmpty(data.getDescription())) {
            return;
        }

        new AlertDialog.Builder(view.getContext()).setMessage(data.getDescription()).
                setPositiveButton("知道了", null).create().show();
    }

    protected ChapterViewHolder() {
        super(null);
    }
}
