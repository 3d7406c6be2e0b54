/*
 * Binds one lesson row: it sets the lesson name, picks an icon from the lesson type, and keeps the
 * item on the icon view so a tap can report which lesson it belongs to. A listener registered with
 * setOnTypeClickListener receives those taps.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;

public class LessonViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {
    @BindView(R.id.tv_lesson_name)
    TextView lessonName;

    @BindView(R.id.tv_status)
    TextView mStatus;

    @BindView(R.id.iv_one)
    ImageView mType;

    @BindView(R.id.ll_lesson)
    View LessonRoot;
    @BindView(R.id.line)
    View line;

    int[] backgroundResIds = new int[]{R.drawable.bg_lesson_cell_top, R.drawable.bg_lesson_cell_middle, R.drawable.bg_lesson_cell_bottom, R.drawable.bg_lesson_cell_single};

    public LessonViewHolder(View view) {
        super(view);
    }

    /**
     * The position argument is not read, so callers may pass any value.
     */
    @Override
    public void bindData(int position, CourseSubItem item) {
        lessonName.setText(item.getName());

        // Stored on the icon so click can recover this row's item even after the holder has been
        // rebound to another lesson.
        mType.setTag(item);
        // Only types 100, 101 and 102 set an icon. Any other type clears the image the
        // recycled view showed last.
        switch (item.getLessonType()) {
            case 102:
                mType.setImageResource(R.drawable.ic_vr_big_on);

                break;
            case 101:
                mType.setImageResource(R.drawable.image_video);
                break;
            case 100:
                mType.setImageResource(R.drawable.image_type_word);
                break;
            default:
                mType.setImageDrawable(null);
                break;

        }


    }

    public interface OnTypeClickListener {
        void onTypeClick(int groupPosition, int childPosition, CourseSubItem item);
    }

    private OnTypeClickListener typeClickListener;

    public void setOnTypeClickListener(OnTypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    /**
     * Taps are ignored until a listener is set; the item comes from the icon's tag, and both
     * positions are passed as 0.
     */
    @OnClick(R.id.iv_one)
    void click(View view) {
        if (typeClickListener != null) {
            CourseSubItem item = (CourseSubItem) view.getTag();

            typeClickListener.onTypeClick(0, 0, item);
        }
    }

}
