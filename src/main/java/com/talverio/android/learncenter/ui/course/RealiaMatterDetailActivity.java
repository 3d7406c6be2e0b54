/*
 * Shows one realia record fetched from the server: a name, a type-and-age line, an optional
 * numbered list of steps, a list of titled content blocks, and either a video player or a single
 * image above them. initData starts the request, and its callback fills every view and chooses the
 * media branch. Completion is reported once when playAll is set and the video passes 95%, or right
 * away when there is no video and an image is shown. The report goes to the lesson endpoint when
 * the "bool" extra is true and to the training endpoint otherwise. Lifecycle callbacks pause,
 * resume and release the GSYVideoManager player.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonWithRealia;
import com.talverio.android.learncenter.event.Event;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RealiaMatterDetailActivity extends BaseActivity {

    @BindView(R2.id.tv_name)
    TextView name;
    @BindView(R2.id.tv_type)
    TextView type;
    @BindView(R2.id.list_view)
    ListView step;
    @BindView(R2.id.fragment)
    FrameLayout mFrameLayout;

    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Container around the steps list, hidden when the record has no process steps.
     */
    @BindView(R2.id.ll_step)
    View llStep;

    @BindView(R2.id.list_view_content)
    ListView mListViewContent;

    private LessonWithRealia realia;
    /**
     * Set on the first progress callback at or above 95%, so a player that keeps reporting
     * progress sends only one completion request per activity instance.
     */
    private boolean progressReported;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realia_matter_detail;
    }

    /**
     * @param educationLessonId 课程ID
     * @param playAll           为true 视频播放至95%后上报课程或者培训
     */
    public static void start(Context context, long realiaId, long sectionId, long educationLessonId, boolean playAll) {
        // start() always puts "bool" as true, so an activity opened through it reports to the
        // lesson endpoint. It puts no "trainId" or "trainStaffId", so those extras read as 0.
        // "longData" carries the section id that the training report sends.
        Intent intent = new Intent(context, RealiaMatterDetailActivity.class);
        intent.putExtra("id", realiaId);
        intent.putExtra("longData", sectionId);
        intent.putExtra("educationLessonId", educationLessonId);
        intent.putExtra("bool", true);
        intent.putExtra("playAll", playAll);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("教具操作详情");
    }

    @Override
    public void initData() {
        super.initData();
        // A missing "id" extra falls back to 0, and that value is still sent in the request.
        long id = getIntent().getLongExtra("id", 0);

        LCRemote.getRealiaMatter(getActivity(), id, new INetCallBack<LessonWithRealia>() {
            @Override
            public void onResponse(ResponseData response, @Nullable LessonWithRealia lessonWithRealia) {
                // A failed response or a null body leaves the layout unfilled, with nothing
                // retried or shown to the user.
                if (response.isSuccess() && lessonWithRealia != null) {
                    realia = lessonWithRealia;
                    // A null or empty process list hides the whole steps block instead of showing
                    // an empty list.
                    if (lessonWithRealia.getProcess() == null || lessonWithRealia.getProcess()
                            .isEmpty()) {
                        llStep.setVisibility(View.GONE);
                    } else {
                        step.setAdapter(new StepAdapter(getActivity(), lessonWithRealia.getProcess()));
                        llStep.setVisibility(View.VISIBLE);
                    }

                    // A non-empty video URL selects the player branch; otherwise an image is shown
                    // in the same frame.
                    if (!TextUtils.isEmpty(lessonWithRealia.getVideoUrl())) {
                        final SpeedPlayer player = new SpeedPlayer(getActivity());
                        player.getBackButton()
                                .setVisibility(View.GONE);
                        player.getTitleTextView()
                                .setVisibility(View.GONE);
                        player.setAutoFullWithSize(true);
                        player.setShowFullAnimation(false);
                        player.setUp(lessonWithRealia.getVideoUrl(), false, "");
                        // The fullscreen button is rewired so fullscreen opens against this
                        // activity; onBackPressed leaves that mode before closing the screen.
                        player.getFullscreenButton()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        player.startWindowFullscreen(RealiaMatterDetailActivity.this, true, true);
                                    }
                                });

                        // With playAll, touch is locked and a progress listener reports
                        // completion. Without it, the video never triggers a report.
                        if (getIntent().getBooleanExtra("playAll", false)) {
                            player.lockTouch();
                            player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                                @Override
                                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                                    // progress is a percentage. The flag is set before reporting,
                                    // so later callbacks at 96, 97 and so on skip the report.
                                    if (progress >= 95 && !progressReported) {
                                        progressReported = true;
                                        // The lesson path wins whenever "bool" is true. The
                                        // training path first needs a positive "trainStaffId",
                                        // then a positive "trainId" inside
                                        // reportTrainStaffFinished.
                                        if (hasBoolFlag()) {
                                            reportLessonFinished();
                                        } else {
                                            //上报培训进度
                                            if (getIntent().getLongExtra("trainStaffId", 0) <= 0) {
                                                return;
                                            }
                                            reportTrainStaffFinished();
                                        }
                                    }
                                }
                            });
                        }
                        // -1 is MATCH_PARENT for the width. The height is fixed at 200 dp,
                        // converted to pixels for the device density.
                        mFrameLayout.addView(player, new FrameLayout.LayoutParams(-1, DisplayUtil.dp2px(200)));

                        // Playback starts 1000 ms after the player is attached instead of
                        // immediately.
                        mFrameLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                player.startPlayLogic();
                            }
                        }, 1000);
                    } else {
                        ImageView imageView = new ImageView(getActivity());
                        // The image comes from picUrl, or from the first realia image when picUrl
                        // is empty and that list has entries. image_default_train is passed to
                        // ImageLoader as the default image.
                        String imageUrl = lessonWithRealia.getPicUrl();
                        if (TextUtils.isEmpty(imageUrl) && lessonWithRealia.getRealiaImage() != null && lessonWithRealia.getRealiaImage()
                                .size() > 0) {
                            imageUrl = lessonWithRealia.getRealiaImage()
                                    .get(0);
                        }
                        // -2 is WRAP_CONTENT in both directions, so the image keeps its own size
                        // and is centred horizontally on a black frame.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        mFrameLayout.setBackgroundColor(getResColor(R.color.black));
                        mFrameLayout.addView(imageView, params);
                        ImageLoader.load(getActivity(), imageUrl, imageView, R.drawable.image_default_train);
                        // With no video there is nothing to watch to 95%, so completion is
                        // reported as soon as the image is set up, whatever playAll says.
                        if (hasBoolFlag()) {
                            reportLessonFinished();
                        } else {
                            reportTrainStaffFinished();
                        }
                    }
                    name.setText(lessonWithRealia.getName());
                    // Type names are joined with "-", the trailing "-" becomes two spaces, and the
                    // getUIAge() text follows. For names [A, B] and age text "3-6" the result is
                    // "A-B  3-6"; with no names it is just the age text.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (lessonWithRealia.getTypeNames() != null) {
                        for (String name : lessonWithRealia.getTypeNames()) {
                            stringBuffer.append(name)
                                    .append("-");
                        }
                        if (stringBuffer.length() > 0) {
                            stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "  ");
                        }
                    }
                    stringBuffer.append(lessonWithRealia.getUIAge());
                    type.setText(stringBuffer.toString());
                    // An empty data list hides the content list.
                    if (lessonWithRealia.getDataList()
                            .isEmpty()) {
                        mListViewContent.setVisibility(View.GONE);
                    } else {
                        mListViewContent.setVisibility(View.VISIBLE);
                        mListViewContent.setAdapter(new ContentAdapter(getActivity(), lessonWithRealia.getDataList()));
                    }
                    // Scrolls back to the top after the views are filled, so the page shows from
                    // its start.
                    scrollView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * True for any activity opened through start(), which always puts "bool". This flag picks the
     * lesson report over the training report.
     */
    boolean hasBoolFlag() {
        return getIntent().getBooleanExtra("bool", false);
    }

    /**
     * Gate for the training report: a missing or non-positive "trainId" extra turns it off.
     */
    boolean hasTrainId() {
        return getIntent().getLongExtra("trainId", 0) > 0;
    }

    /**
     * Shows each process step string in a layout_list_item_step row bound by StepHolder.
     */
    class StepAdapter extends MyNiuBAdapter<String> {

        StepAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_list_item_step;
        }

        @Override
        public MyViewHolder<String> createViewHolder(View itemView) {
            return new StepHolder(itemView);
        }
    }

    class StepHolder extends MyNiuBAdapter.MyViewHolder<String> {

        @BindView(R2.id.tv_no)
        TextView no;
        @BindView(R2.id.tv_content)
        TextView content;
        @BindView(R2.id.tv_wrong)
        TextView wrong;

        StepHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, String s) {
            // Positions are zero-based, so the first step displays as 1.
            no.setText(String.valueOf(position + 1));
            content.setText(s);
        }
    }

    /**
     * Lists the record's titled content blocks, one ContentHolder row each.
     */
    class ContentAdapter extends MyNiuBAdapter<LessonWithRealia.Content> {

        public ContentAdapter(Context context,
                List<LessonWithRealia.Content> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_realia_content;
        }

        @Override
        public MyViewHolder<LessonWithRealia.Content> createViewHolder(View itemView) {
            return new ContentHolder(itemView);
        }
    }

    class ContentHolder extends MyNiuBAdapter.MyViewHolder<LessonWithRealia.Content> {

        @BindView(R2.id.tv_title)
        TextView mTitle;

        @BindView(R2.id.tv_reaila)
        TextView mRealia;

        public ContentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, LessonWithRealia.Content realia) {
            mTitle.setText(realia.getTitle());

            // A single entry is shown as it is; several are numbered. For example, [a, b] builds
            // "1、a\n2、b\n", and the trailing newline is then cut. An empty list leaves mRealia's
            // text unchanged.
            if (realia.getData().size() == 1) {
                mRealia.setText(realia.getData()
                        .get(0));
            } else if (realia.getData()
                    .size() > 1) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < realia.getData()
                        .size(); i++) {
                    buffer.append(i + 1)
                            .append("、")
                            .append(realia.getData()
                                    .get(i))
                            .append("\n");
                }

                buffer.replace(buffer.length() - 1, buffer.length(), "");
                mRealia.setText(buffer.toString());
            }
        }
    }

    /**
     * Player state follows the activity: it pauses here, resumes in onResume, and onDestroy
     * releases all videos so playback does not outlive the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A back press while the player is fullscreen only leaves fullscreen; a later press closes
        // the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void reportLessonFinished() {
        // An educationLessonId of 0, including a missing extra, means there is no lesson to mark,
        // so no request is made.
        long id = getIntent().getLongExtra("educationLessonId", 0);
        if (id == 0) {
            return;
        }
        LCRemote.learnLesson(getActivity(), id, new INetCallBack() {
            @Override
            public void onResponse(ResponseData response, @Nullable Object o) {
                if (response.isSuccess()) {
                    // On success an Event is posted on the default EventBus to notify subscribers;
                    // a failure posts nothing.
                    EventBus.getDefault()
                            .post(new Event());
                }
            }
        });
    }

    private void reportTrainStaffFinished() {
        if (!hasTrainId()) {
            return;
        }
        // Sends trainStaffId together with the section id from "longData"; both default to 0 when
        // absent.
        LCRemote.learnTrainLesson(getActivity(), getIntent().getLongExtra
                ("trainStaffId", 0), getIntent().getLongExtra("longData", 0), new INetCallBack() {
            @Override
            public void onResponse(ResponseData response, @Nullable Object o) {
                if (response.isSuccess()) {
                    EventBus.getDefault()
                            .post(new Event());
                }
            }
        });
    }
}
