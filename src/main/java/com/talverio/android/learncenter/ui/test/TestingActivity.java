/*
 * Runs an answering session for one paper. It loads the questions from the server, shows one per
 * page in a horizontally snapping RecyclerView and records option taps into each question's answer
 * list. On submit it hands the paper, its parameters and the elapsed time to TestAnswerActivity.
 * currentIndex is the shared cursor: goToNextQuestion, the scroll listener, option taps and
 * EventBus PaperQuestion events all move it, and updateIndexView clamps it and refreshes the type
 * label and counter. A CountDownTimer acts as a stopwatch from initView until onDestroy and pauses
 * while the rest dialog is open.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.widget.NoScrollListView;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试/练习 答题界面
 */
public class TestingActivity extends BaseActivity {

    @BindView(R.id.tv_test_type)
    TextView mCurrentType;

    @BindView(R.id.tv_index)
    TextView mCurrentIndexView;

    /**
     * Shows the running mm:ss time; tapping it pauses the timer through timer().
     */
    @BindView(R.id.tv_timer)
    TextView mTextView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private QuAdapter adapter;

    /**
     * Created in initView only if it is still null, and cancelled and nulled in onDestroy; it is
     * used as a stopwatch, not a countdown.
     */
    private CountDownTimer timer;

    /**
     * Time spent answering, counted up in whole seconds by the timer and passed on when the paper
     * is submitted. Shown as minutes and seconds: 75 ticks show as 01:15, and 3725 as 62:05.
     */
    private long elapsedMillis;
    /**
     * 试卷内容
     */
    private Paper paper;

    private TestInfoActivity.TestParam testParam;
    /**
     * Backing list shared with QuAdapter. It starts empty and is filled in place once the server
     * returns the paper.
     */
    private List<PaperQuestion> questions;

    /**
     * Letters for option rows by position; positions 0 to 8 map to A through I.
     */
    private String[] optionLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};

    private Map<Integer, List<PaperQuestion>> questionsByPage = new HashMap<>();

    /**
     * Starts at -1 so that the first goToNextQuestion() after loading lands on index 0.
     */
    private int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so that onQuestion receives posted PaperQuestion events; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by the exit dialog, so it never finishes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initToolbar() {
        // A toolbar back press goes to the same dialog as the hardware back key.
        onBackClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        };
        super.initToolbar();
    }

    private void showExitDialog() {
        // For type 101 the dialog confirms leaving and finishes without submitting; for any other
        // type leaving is not offered, and the only choices are to keep answering or to submit.
        if(testParam.getType() == 101){
            new AlertDialog.Builder(getActivity())
                    .setTitle("退出考试？")
                    .setMessage("退出后下次需要重新答题")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消",null)
                    .create()
                    .show();
        }else{
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("此次考试不可中途退出")
                    .setPositiveButton("继续答题", null)
                    .setNegativeButton("提交试卷", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            submitPaper();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The intent's paper supplies the title only; the server response replaces it later.
        testParam = (TestInfoActivity.TestParam) getIntent().getSerializableExtra("obj_2");
        paper = (Paper) getIntent().getSerializableExtra("obj");
        setTitleText(paper.getName());
        questions = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        adapter = new QuAdapter(questions);
        mRecyclerView.setAdapter(adapter);
        // Snaps each fling to exactly one question page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After scrolling settles, the first fully visible page becomes current. When
                    // no page is fully visible this gives -1, which updateIndexView clamps to 0
                    // before the notify below uses it.
                    currentIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                    updateIndexView();
                    adapter.notifyItemChanged(currentIndex);
                }
            }
        });

        // The second id is the paper id again for type 101 and the plan id otherwise.
        LCRemote.startPaperLesson(getActivity(),
                testParam.getPaperId(),
                testParam.getType() == 101 ? testParam.getPaperId() : testParam.getPlanId(),
                testParam.getType(),
                GlobalInfo.getInstance().getUserId(),
                new INetCallBack<Paper>() {
                    @Override
                    public void onResponse(ResponseData response, @Nullable Paper paper) {
                        if (response.isSuccess()){
                            // A failed or empty response leaves the list empty and currentIndex at
                            // -1.
                            if (paper == null) return;
                            TestingActivity.this.paper = paper;
                            // The returned paper replaces the intent's one, and its question
                            // objects fill the shared list, so answers set through the adapter
                            // also land on the paper. goToNextQuestion then moves currentIndex
                            // from -1 to 0.
                            questions.addAll(TestingActivity.this.paper.getQuestionVOS());
                            goToNextQuestion();
                        }
                    }
                });

        if (timer == null) {
            // A duration of Integer.MAX_VALUE ms with a 1000 ms interval keeps it ticking for
            // about 24 days. The time is held in elapsedMillis rather than millisUntilFinished, so
            // restarting after a pause keeps the total.
            timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    elapsedMillis += 1000;
                    // Minutes come from the millisecond total, and seconds from the whole-second
                    // count modulo 60.
                    mTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", elapsedMillis / 60000, (elapsedMillis / 1000) % 60));
                }

                @Override
                public void onFinish() {

                }
            };
        }
        // Reset before start so that each initView counts from zero even if a timer already
        // existed.
        elapsedMillis = 0;
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestion(PaperQuestion question) {
        // Searches the paper's list, which holds the same question objects as the adapter after
        // loading, matching on answerQuestionId.
        int size = paper.getQuestionVOS().size();
        for (int i = 0; i < size; i++) {
            if (paper.getQuestionVOS().get(i).getAnswerQuestionId() == question.getAnswerQuestionId()) {
                // Set to one before the match because goToNextQuestion increments first: a match
                // at index 4 sets 3, and then index 4 is shown. With no match currentIndex is
                // unchanged, and the view advances one question.
                currentIndex = i - 1;
                break;
            }
        }
        goToNextQuestion();
    }


    /**
     * Question-page adapter with a single view type, so each holder it binds is the QuHolder it
     * created.
     */
    class QuAdapter extends RecyclerView.Adapter {
        private List<PaperQuestion> questions;

        QuAdapter(List<PaperQuestion> questions) {
            this.questions = questions;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createQuHolder(parent, viewType);
        }

        @NonNull
        public QuHolder createQuHolder(@NonNull ViewGroup parent, int viewType) {
            return new QuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test_question, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindQuHolder((QuHolder) holder, position);
        }

        public void bindQuHolder(@NonNull QuHolder holder, final int position) {
            System.out.println(position);
            final PaperQuestion question = questions.get(position);
            // Papers of type 101 add the score after the name; other papers show only the
            // one-based number and the name, so position 2 reads as question 3.
            if (paper.getType() == 101) {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s(%d分)", position + 1, question.getName(), question.getScore()));
            } else {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s", position + 1, question.getName()));
            }
            // Holders are recycled, so the old options adapter and click listener are cleared
            // before a fresh adapter for this question is attached.
            holder.mNoScrollListView.setAdapter(null);
            holder.mNoScrollListView.setOnItemClickListener(null);
            final AnswerAdapter optionAdapter = new AnswerAdapter(getActivity(), question.getOptionList(), question);
            holder.mNoScrollListView.setAdapter(optionAdapter);
            holder.mNoScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int optionPosition, long l) {
                    final PaperQuestion.Option option = (PaperQuestion.Option) adapterView.getAdapter().getItem(optionPosition);
                    // Answering makes this question current, so a following goToNextQuestion moves
                    // past it rather than past whichever page was scrolled to.
                    currentIndex = position;
                    // The answer list is created on the first tap.
                    if (question.getAnswer() == null) {
                        question.setAnswer(new ArrayList<Integer>(4));
                    }
                    switch (question.getType()) {
                        // Types 100 and 102 act alike. Every option is unchecked and the tapped
                        // one is checked, since the toggle always yields true after the reset. The
                        // answer becomes just its index, and the view advances.
                        case 100:
                            for (PaperQuestion.Option o : question.getOptionList()) {
                                o.setCheck(false);
                            }
                            option.setCheck(!option.isCheck());
                            optionAdapter.notifyDataSetChanged();
                            question.getAnswer().clear();
                            question.getAnswer().add(option.getIndex());
                            goToNextQuestion();
                            break;

                        case 101:
                            // Type 101 toggles the tapped option and adds or removes its index,
                            // without advancing.
                            option.setCheck(!option.isCheck());
                            optionAdapter.notifyDataSetChanged();
                            if (option.isCheck()) {
                                question.getAnswer().add(option.getIndex());
                            } else {
                                // Integer.valueOf makes this remove the matching value, not the
                                // element at that position.
                                question.getAnswer().remove(Integer.valueOf(option.getIndex()));
                            }
                            break;

                        case 102:
                            for (PaperQuestion.Option o : question.getOptionList()) {
                                o.setCheck(false);
                            }
                            option.setCheck(!option.isCheck());
                            optionAdapter.notifyDataSetChanged();
                            question.getAnswer().clear();
                            question.getAnswer().add(option.getIndex());
                            goToNextQuestion();
                            break;

                        case 103:
                            // Type 103 ranks options: checking one gives it the lowest free slot,
                            // and unchecking frees that slot.
                            option.setCheck(!option.isCheck());
                            int op = option.getIndex();
                            if (option.isCheck()) {
                                // 取第一个未被占用的排序位置
                                for (int i = 0; i < question.getOptionList().size(); i++) {
                                    // positions maps an option row to a zero-based slot. Slots 0
                                    // to size-1 are scanned, and the first one no entry uses is
                                    // taken. Example: with slots 0 and 2 taken, the next checked
                                    // option gets slot 1 and shows rank 2.
                                    boolean used = false;
                                    for (Integer value : question.getPositions().keySet()) {
                                        if (question.getPositions().get(value) == i) {
                                            used = true;
                                            break;
                                        }
                                    }
                                    if (!used) {
                                        question.getPositions().put(optionPosition, i);
                                        // The rank is one-based so that 0 can mean unranked in
                                        // AnswerHolder.
                                        option.setSort(i + 1);
                                        break;
                                    }
                                }
                                question.getAnswer().add(option.getIndex());
                            } else {
                                // The iterator removes every occurrence of the index while
                                // looping, without a ConcurrentModificationException.
                                Iterator<Integer> iterator = question.getAnswer().iterator();
                                while (iterator.hasNext()) {
                                    Integer next = iterator.next();
                                    if (next == op) {
                                        iterator.remove();
                                    }
                                }
                                // Removing the row's entry frees its slot for the next checked
                                // option; rank 0 blanks its label.
                                question.getPositions().remove(optionPosition);
                                option.setSort(0);
                            }
                            optionAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    class QuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.listview)
        NoScrollListView mNoScrollListView;

        public QuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Option row holder; it keeps the question so that bindData can pick letter or rank labels
     * from its type.
     */
    class AnswerHolder extends MyNiuBAdapter.MyViewHolder<PaperQuestion.Option> {
        @BindView(R.id.tv_index)
        TextView index;
        @BindView(R.id.tv_option)
        TextView optionView;
        PaperQuestion question;

        AnswerHolder(View itemView, PaperQuestion question) {
            super(itemView);
            this.question = question;
        }

        @Override
        public void bindData(int position, PaperQuestion.Option option) {
            optionView.setText(option.getName());
            // Checked rows get the check background with white text; others get the uncheck
            // background with a fixed blue.
            if (option.isCheck()) {
                index.setBackgroundResource(R.drawable.bg_test_check);
                index.setTextColor(TestingActivity.this.getColorById(R.color.white));
            } else {
                index.setBackgroundResource(R.drawable.bg_test_uncheck);
                index.setTextColor(TestingActivity.this.parseColor("#98AEEE"));
            }
            // Types 100 to 102 label the row with its letter. Type 103 shows the rank, or nothing
            // while the option is unranked. Other types leave the label as it was.
            switch (question.getType()) {
                case 100:
                    index.setText(optionLabels[position]);
                    break;
                case 101:
                    index.setText(optionLabels[position]);
                    break;
                case 102:
                    index.setText(optionLabels[position]);
                    break;
                case 103:
                    if (option.getSort() > 0) {
                        index.setText(String.valueOf(option.getSort()));
                    } else {
                        index.setText(null);
                    }
                    break;
            }
        }
    }

    class AnswerAdapter extends MyNiuBAdapter<PaperQuestion.Option> {

        PaperQuestion question;

        AnswerAdapter(Context context, List<PaperQuestion.Option> data, PaperQuestion question) {
            super(context, data);
            this.question = question;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_test_option;
        }

        @Override
        public MyViewHolder<PaperQuestion.Option> createViewHolder(View view) {
            return new AnswerHolder(view, question);
        }
    }

    /**
     * Clamps currentIndex into the question range and writes the clamped value back for callers,
     * then sets the type label and the counter from that question.
     */
    private void updateIndexView() {
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex >= paper.getQuestionVOS().size()) {
            currentIndex = paper.getQuestionVOS().size() - 1;
        }
        // Unknown question types leave the previous label in place.
        switch (paper.getQuestionVOS().get(currentIndex).getType()) {
            case 100:
                mCurrentType.setText("单选题");
                break;
            case 101:
                mCurrentType.setText("多选题");
                break;
            case 102:
                mCurrentType.setText("判断题");
                break;
            case 103:
                mCurrentType.setText("排序题");
                break;

            default:
                break;
        }
        // Example: at index 11 the counter reads 12/ followed by the paper's question count.
        SpannableString textToBeStyled = new SpannableString(String.format(Locale.getDefault(), "%d/%s", (currentIndex + 1), paper.getQuestionCount()));
        // Colours the start of the counter. The span length is the digit count of the current
        // question number.
        textToBeStyled.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.appColorPrimary)), 0, String.valueOf(currentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCurrentIndexView.setText(textToBeStyled);
    }

    /**
     * Stepping past the last question submits the paper; the index is then clamped back so that
     * the scroll and notify below still target the last page.
     */
    private void goToNextQuestion() {
        currentIndex++;
        if (currentIndex >= paper.getQuestionVOS().size()) {//最后一道题
            submitPaper();
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex >= paper.getQuestionVOS().size()) {
            currentIndex = paper.getQuestionVOS().size() - 1;
        }
        updateIndexView();
        mRecyclerView.scrollToPosition(currentIndex);
        adapter.notifyItemChanged(currentIndex);
    }

    /**
     * Passes the paper with the answers recorded on its questions, the test parameters and the
     * elapsed milliseconds; this activity is not finished here.
     */
    private void submitPaper() {
        Intent intent = new Intent(getActivity(), TestAnswerActivity.class);
        intent.putExtra("obj", paper);
        intent.putExtra("obj_2", testParam);
        intent.putExtra("intData", elapsedMillis);
        startActivity(intent);
    }

    /**
     * Submits at any point, whether or not every question is answered.
     */
    @OnClick(R.id.tv_anster)
    void anster() {
        submitPaper();
    }

    @OnClick(R.id.tv_timer)
    void timer() {
        // Cancelling pauses the count. The dialog closes only through its button, and dismissing
        // it starts the timer again, with ticks adding on to the saved elapsedMillis.
        timer.cancel();
        new AlertDialog.Builder(getActivity())
                .setTitle("休息一下")
                .setMessage(String.format("已用时%s", mTextView.getText()))
                .setPositiveButton("继续考试", null)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        timer.start();
                    }
                })
                .show();
    }
}
