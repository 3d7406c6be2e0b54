/*
 * Renders spot-check records as list rows. The base adapter inflates the row layout and asks for
 * one holder per view, and the holder fills in the room name, launch date and a count badge. The
 * badge's text and background depend on the status code. The finished status shows the correct
 * count over the total and is coloured by whether every item was correct.
 */
package com.talverio.android.realiacheck.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.R2;
import com.talverio.android.realiacheck.bean.RealiaCheck;

import java.util.List;
import java.util.Locale;

public class RealiaCheckAdapter extends MyNiuBAdapter<RealiaCheck> {

    public RealiaCheckAdapter(Context context, List<RealiaCheck> objects) {
        super(context, objects);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rc_layout_item_realia_check;
    }

    @Override
    public MyNiuBAdapter.MyViewHolder<RealiaCheck> createViewHolder(View view) {
        return new RealiaCheckHolder(view);
    }

    class RealiaCheckHolder extends MyNiuBAdapter.MyViewHolder<RealiaCheck> {
        /**
         * These annotations name R2 ids, while the generated binding looks the same views up
         * through R ids.
         */
        @BindView(R2.id.tv_name)
        TextView mName;
        @BindView(R2.id.tv_count)
        TextView mCount;
        @BindView(R2.id.tv_date)
        TextView mDate;

        RealiaCheckHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, RealiaCheck realiaCheck) {
            // This is the default badge text for every status except 104, which replaces it with
            // the feedback result.
            String feedback = String.format(Locale.getDefault(), "抽查数量 %d", realiaCheck.getNumber());
            int status = realiaCheck.getStatus();
            // Any status other than these four clears the background, so a recycled row does not
            // keep the background its view last had.
            switch (status) {
                case 100:
                    mCount.setBackgroundResource(R.drawable.drawable_bg_orange_radius_50);
                    break;
                case 103:
                    mCount.setBackgroundResource(R.drawable.drawable_bg_blue_radius_50);
                    break;
                case 104://结果
                    // For example, correctCount 3 and number 5 give "反馈结果 3/5" with a red
                    // background, while 5 and 5 give "反馈结果 5/5" with a cyan one.
                    feedback = String.format(Locale.getDefault(), "反馈结果 %d/%d", realiaCheck.getCorrectCount(), realiaCheck.getNumber());
                    // This is an exact equality check, so any count that differs from the total,
                    // whether lower or higher, falls through to red.
                    if (realiaCheck.getCorrectCount() == realiaCheck.getNumber())//只有全对才是true
                        mCount.setBackgroundResource(R.drawable.drawable_bg_cyan_radius_50);
                    else
                        mCount.setBackgroundResource(R.drawable.drawable_bg_red_radius_50);
                    break;
                case 105:
                    mCount.setBackgroundResource(R.drawable.drawable_bg_d4_radius_50);
                    break;
                default:
                    mCount.setBackgroundResource(0);
                    break;
            }
            mCount.setText(feedback);

            mName.setText(realiaCheck.getRoomName());
            mDate.setText(DateTime.formatDate(realiaCheck.getLaunchTime()));
        }
    }
}
