/*
 * Shows one training card in a pager: the training image, a status badge, the name, the date and
 * an action button. The training comes in through the argument bundle built by newInstance.
 * initData reads it back and either fills the card or, when the education id is not positive,
 * turns the card into a "more" placeholder. Both the card click and the action button open the
 * detail screen for the training; the placeholder card opens the training list instead. The action
 * button receives the training through its view tag, which initData sets and start reads.
 * getCardView exposes the card so the pager adapter and ShadowTransformer can scale it and change
 * its elevation.
 */
package com.talverio.android.learncenter.ui;

import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.ui.train.TrainListActivity;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;

public class LearnTrainCardFragment extends BaseFragment {

    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.image_train_image)
    ImageView mTrainImage;
    @BindView(R.id.image_train_status)
    ImageView mTrainStatus;
    @BindView(R.id.tv_train_name)
    TextView mTrainName;
    @BindView(R.id.tv_train_date)
    TextView mTrainDate;
    @BindView(R.id.tv_more)
    TextView more;

    @BindView(R.id.fl_image)
    FrameLayout flImage;
    @BindView(R.id.tv_operate)
    TextView mOperate;

    /**
     * Stores the training as a Serializable under "obj". initData reads it back from the same key,
     * so the fragment can be rebuilt from its arguments.
     */
    public static LearnTrainCardFragment newInstance(NewTrain train) {
        Bundle args = new Bundle();
        args.putSerializable("obj", train);
        LearnTrainCardFragment fragment = new LearnTrainCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_train_card;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // CardView reserves room for the shadow at its maximum elevation. ShadowTransformer raises
        // a card's elevation up to eight times the adapter's base elevation while paging, so the
        // shadow has room to grow.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);
    }

    // indexed by status % 100
    private static final int[] statusImages = new int[]{
            R.drawable.image_train_status_no_start,//100 未开始
            R.drawable.image_train_status_ing,//开始学习
            R.drawable.image_train_status_cancel,//已取消
            R.drawable.image_train_status_pass,//合格
            R.drawable.image_train_status_reject,//不合格
    };

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Without arguments or a training, the card keeps its layout defaults and gets no click
        // listener.
        if (getArguments() == null) {
            return;
        }
        NewTrain train = (NewTrain) getArguments().getSerializable("obj");
        if (train == null) return;
        if (train.getEducationId() > 0) {
            flImage.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            mTrainName.setVisibility(View.VISIBLE);
            mTrainDate.setVisibility(View.VISIBLE);
            ImageLoader.load(getActivity(), train.getTrainImage(), mTrainImage, R.drawable.image_default_train);

            // Maps the status code onto the badge array. For example, 103 % 100 = 3 picks the pass
            // badge. Any index outside 0 to 4, such as 105 (index 5) or a negative status
            // (negative remainder), falls back to the first badge.
            int statusIndex = train.getStatus() % 100;
            mTrainStatus.setImageResource(statusImages[statusIndex >= 0 && statusIndex < statusImages.length ? statusIndex : 0]);
            mTrainName.setText(train.getName());
            mTrainDate.setText(train.getUITrainDate());
            // The button starts disabled and is enabled only for the started status. The tag
            // carries the training so start() can read it without a field.
            mOperate.setEnabled(false);
            mOperate.setTag(train);
            switch (train.getStatus()) {
                // Any status not matched below is shown as "not started" on a white background.
                default://未开始
                    mOperate.setBackgroundColor(getColor(R.color.white));
                    mOperate.setText("培训未开始");
                    break;
                case NewTrain.TRAIN_STATUS_START://开始学习
                {
                    mOperate.setEnabled(true);
                    mOperate.setBackgroundResource(R.drawable.selector_rectangle_round_solid_deep);
                    // The "continue" label needs both a positive last-lesson id and a non-empty
                    // lesson name; otherwise the button shows the plain start text.
                    if (train.getLastEducationLessonId() > 0 && !TextUtils.isEmpty(train.getLastEducationLessonName())) {
                        mOperate.setText(String.format("继续学习%s", train.getLastEducationLessonName()));
                    } else {
                        mOperate.setText("开始学习");
                    }
                }
                break;
                case NewTrain.TRAIN_STATUS_CANCEL://已取消
                    mOperate.setBackgroundColor(getColor(R.color.white));
                    mOperate.setText("培训已取消");
                    break;
                case NewTrain.TRAIN_STATUS_PASS://已通过
                    mOperate.setBackgroundColor(getColor(R.color.white));
                    mOperate.setText("培训已通过");
                    break;
                case NewTrain.TRAIN_STATUS_REJECT://未通过
                    mOperate.setBackgroundColor(getColor(R.color.white));
                    mOperate.setText("培训未通过");
                    break;

            }


        } else {
            // Placeholder card: only the "more" label shows. The button is hidden and its tag is
            // never set here.
            more.setVisibility(View.VISIBLE);
            flImage.setVisibility(View.GONE);
            mTrainName.setVisibility(View.GONE);
            mTrainDate.setVisibility(View.GONE);
            mOperate.setVisibility(View.GONE);
        }

        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card click makes the same choice as the branch above: a positive education
                // id opens the detail screen, anything else opens TrainListActivity.
                if (train.getEducationId() > 0) {
                    NewTrainDetailActivity.start(getActivity(), train.getEducationId());
                } else {
                    openActivity(TrainListActivity.class);
                }


            }
        });
    }

    @OnClick({R.id.tv_operate})
    void start(View view) {

        // The tag is null when initData never filled the card, so the click is ignored rather than
        // failing on the cast.
        if (view.getTag() == null) return;
        NewTrain train = (NewTrain) view.getTag();
        NewTrainDetailActivity.start(getActivity(), train.getEducationId());

    }

    public CardView getCardView() {
        return mCardView;
    }
}
