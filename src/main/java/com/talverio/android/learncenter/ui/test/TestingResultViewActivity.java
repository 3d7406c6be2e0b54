/*
 * Shows a finished paper's questions one per page, each with an answer line built from its result
 * list and a right or wrong verdict. initData copies the questions from the intent's Paper and
 * feeds them to a horizontal RecyclerView whose PagerSnapHelper snaps one page into place. Each
 * time scrolling stops, it reads the fully visible position into currentIndex and redraws the type
 * label and the counter. For each page, QuAdapter writes the title and answer line and builds an
 * AnswerAdapter, whose AnswerHolder rows label and colour every option by comparing the question's
 * answer list with its result list. Ordering questions keep a rank on each option through
 * setAnswer, which both buildAnswerText and AnswerHolder write.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.widget.NoScrollListView;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestingResultViewActivity extends BaseActivity {

    @BindView(R.id.tv_test_type)
    TextView mCurrentType;

    @BindView(R.id.tv_index)
    TextView mCurrentIndexView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private QuAdapter quAdapter;

    /**
     * Read once from the intent extra "obj". updateIndexView and bindQuestion both read it
     * directly, so it must be set before either runs.
     */
    private Paper paper;

    /***缓存答题卡数据***/
    private List<PaperQuestion> questions;
    /**
     * Letters for option positions 0 to 8, used by AnswerHolder for non-ordering questions.
     * QuAdapter keeps an equal copy in optionLabels for buildAnswerText.
     */
    private String[] labels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    /**
     * Zero-based page shown in the counter. It is -1 only until initData reads the "index" extra,
     * which defaults to 0, and updateIndexView clamps it into the list range before using it.
     */
    private int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testing_result_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitleText("答案解析");
    }

    @Override
    public void initData() {
        super.initData();
        paper = (Paper) getIntent().getSerializableExtra("obj");
        currentIndex = getIntent().getIntExtra("index", 0);
        // The adapter gets this copy, while updateIndexView and the paper type check in
        // bindQuestion still read paper directly.
        questions = new ArrayList<>();
        questions.addAll(paper.getQuestionVOS());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        quAdapter = new QuAdapter(questions);
        mRecyclerView.setAdapter(quAdapter);

        // Snapping leaves one page fully in view after a fling, which lets the idle handler below
        // treat the first completely visible item as the current question.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns RecyclerView.NO_POSITION (-1) when no item is fully visible;
                    // updateIndexView then clamps it to 0.
                    currentIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                    updateIndexView();
                }
            }
        });
        // Runs before scrollToPosition so an out-of-range "index" extra is clamped first: for
        // example, 12 with 10 questions becomes 9, and the pager scrolls to the last page.
        updateIndexView();
        mRecyclerView.scrollToPosition(currentIndex);
    }

    /**
     * 更新当前索引
     **/
    private void updateIndexView() {
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        if (currentIndex >= paper.getQuestionVOS().size()) {
            currentIndex = paper.getQuestionVOS().size() - 1;
        }

        // Types other than 100 to 103 match no case and leave the previous label text in place.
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
        }

        // The counter reads position/total; the total comes from getQuestionCount, not from the
        // list size. For example, currentIndex 9 with 12 questions gives "10/12", and the span
        // covers the length of "10", two characters, so only the current number is coloured.
        SpannableString ca = new SpannableString(String.format(Locale.getDefault(), "%d/%s", currentIndex + 1, paper.getQuestionCount()));
        ca.setSpan(new ForegroundColorSpan(Color.parseColor("#C4A707")), 0, String.valueOf(currentIndex + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCurrentIndexView.setText(ca);
    }

    /**
     * 题目适配器
     */
    class QuAdapter extends RecyclerView.Adapter {

        private String[] optionLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};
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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test_question_answer, parent, false);
            return new QuHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates QuHolder.
            bindQuestion((QuHolder) holder, position);
        }

        public void bindQuestion(@NonNull QuHolder holder, final int position) {
            PaperQuestion question = questions.get(position);
            // Only papers of type 101 show the score, for example "3、Name(5分)" for the third
            // question; other papers get "3、Name".
            if (paper.getType() == 101) {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s(%d分)", position + 1, question.getName(), question.getScore()));
            } else {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s", position + 1, question.getName()));
            }

            boolean isSuccess = isAnswerCorrect(question);

            // The verdict text is always the last four characters, so the spans from length minus
            // 4 colour just the verdict, using one colour for correct and another for wrong.
            SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "答案：%s %s", buildAnswerText(question.getResultList(), question), isSuccess ? "回答正确" : "回答错误"));
            if (isSuccess) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5EAE01")), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F7404C")), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.mDesc.setText(spannableString);

            // A new AnswerAdapter on every bind keeps a recycled page tied to the question now at
            // this position.
            AnswerAdapter adapter = new AnswerAdapter(getContext(), question.getOptionList(), question);
            holder.mNoScrollListView.setAdapter(adapter);
        }

        /**
         * Returns an empty string for a null result list. Result ids that match no option add
         * nothing.
         */
        String buildAnswerText(List<Integer> resultIds, PaperQuestion question) {
            if (resultIds == null) {
                return "";
            }
            StringBuilder result = new StringBuilder();
            // For ordering, walks options in display order and writes each one's 1-based rank in
            // resultIds, e.g. option ids [7,8,9] with resultIds [9,7,8] give "231". It also stores
            // that rank on the option, and AnswerHolder may overwrite it later.
            if (question.getType() == 103) {
                for (int i = 0; i < question.getOptionList().size(); i++) {
                    PaperQuestion.Option option = question.getOptionList().get(i);
                    for (int k = 0; k < resultIds.size(); k++) {
                        if (resultIds.get(k) == option.getIndex()) {
                            result.append(k + 1);
                            option.setAnswer(k + 1);
                            break;
                        }
                    }
                }
                return result.toString();
            }
            // Letters and names follow resultIds order, not option order. For example, option ids
            // [11,12,13] with resultIds [13,11] give "CA" for choice types, while true/false types
            // append each matched option's name and other types append nothing.
            for (Integer integer : resultIds) {
                switch (question.getType()) {
                    case 100:
                    case 101:
                        for (int i = 0; i < question.getOptionList().size(); i++) {
                            if (integer.equals(question.getOptionList().get(i).getIndex())) {
                                result.append(optionLabels[i]);
                                break;
                            }
                        }
                        break;
                    case 102:
                        for (int i = 0; i < question.getOptionList().size(); i++) {
                            if (integer.equals(question.getOptionList().get(i).getIndex())) {
                                result.append(question.getOptionList().get(i).getName());
                                break;
                            }
                        }
                        break;
                }
            }
            return result.toString();
        }

        /**
         * A null answer list, or one whose size differs from the result list, counts as wrong.
         */
        boolean isAnswerCorrect(PaperQuestion question) {
            List<Integer> answers = question.getAnswer();
            if (answers == null) {
                return false;
            }
            if (answers.size() != question.getResultList().size()) {
                return false;
            }

            // Ordering compares position by position, while other types only need every result id
            // in the answer list at equal size. So answers [5,2] against results [2,5] pass for a
            // choice question but fail for ordering.
            if (question.getType() == 103) {
                for (int i = 0; i < answers.size(); i++) {
                    if (!(answers.get(i).equals(question.getResultList().get(i)))) {
                        return false;
                    }
                }
                return true;
            } else {
                return answers.containsAll(question.getResultList());
            }
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    /**
     * Option list adapter for one question. Each row holder it creates shares that question so it
     * can check option ids against both of its lists.
     */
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

    class AnswerHolder extends MyNiuBAdapter.MyViewHolder<PaperQuestion.Option> {
        @BindView(R.id.tv_index)
        TextView index;
        @BindView(R.id.tv_option)
        TextView optionView;
        PaperQuestion question;

        AnswerHolder(View view, PaperQuestion question) {
            super(view);
            this.question = question;
        }

        @Override
        public void bindData(int position, PaperQuestion.Option data) {

            optionView.setText(data.getName());

            // Every bind resets the badge text colour to white because rows are reused; key 0
            // below overrides it again.
            index.setTextColor(getResColor(R.color.white));
            List<Integer> answers = question.getAnswer();
            List<Integer> resultIds;
            int key = 0;
            int _index = 0;

            switch (question.getType()) {
                case 100:
                case 101:
                case 102:
                    // Choice and true/false rows show the letter for their position from the outer
                    // labels array.
                    index.setText(labels[position]);
                    break;
                case 103:
                    // Ordering rows show the option's 1-based place in the answer list and store
                    // it with setAnswer. For example, answers [9,7,8] and option id 7 give 2. Rows
                    // at or beyond the answer count get no text.
                    if (answers != null && answers.size() > position) {
                        for (; _index < question.getAnswer().size(); _index++) {
                            if (data.getIndex() == question.getAnswer().get(_index)) {
                                break;
                            }
                        }
                        // not found falls back to the first position
                        if (_index >= question.getAnswer().size()) {
                            _index = 0;
                        }
                        _index++;
                        data.setAnswer(_index);
                        index.setText(String.valueOf(_index));
                    } else {
                        index.setText(null);
                    }
                    break;
            }

            // key picks the badge background. For choice types, 2 marks an option found in both
            // lists, 1 marks one found only in the answer list, and 0 marks the rest, including
            // every option when the answer list is null.
            switch (question.getType()) {
                case 100:
                case 101:
                case 102:
                    if (answers != null) {
                        resultIds = question.getResultList();
                        if (resultIds.contains(data.getIndex())) {
                            key = question.getAnswer().contains(data.getIndex()) ? 2 : 0;
                        } else {
                            key = question.getAnswer().contains(data.getIndex()) ? 1 : 0;
                        }
                    }
                    break;
                case 103:
                    // For ordering, key compares the option's place in the result list with its
                    // place in the answer list, each falling back to 0 when absent. For example,
                    // results [7,8,9] and answers [9,7,8] put option 7 at 0 and 1, so key is 1.
                    // Rows past the result count keep key 0.
                    if (answers != null && position < question.getResultList().size()) {
                        resultIds = question.getResultList();
                        _index = 0;
                        for (int i = 0, len = resultIds.size(); i < len; i++) {
                            int op = resultIds.get(i);
                            if (data.getIndex() == op) {
                                break;
                            }
                            _index += 1;
                        }
                        if (_index >= resultIds.size()) {
                            _index = 0;
                        }
                        int _index2 = 0;
                        for (int i = 0; i < answers.size(); i++) {
                            if (answers.get(i) == data.getIndex()) {
                                break;
                            }
                            _index2 += 1;
                        }
                        if (_index2 >= answers.size()) {
                            _index2 = 0;
                        }
                        key = _index == _index2 ? 2 : 1;
                    }
                    break;
            }

            switch (key) {
                case 0:
                    index.setTextColor(parseColor("#98AEEE"));
                    index.setBackgroundResource(R.drawable.bg_test_uncheck);
                    break;
                case 1:
                    index.setBackgroundResource(R.drawable.bg_test_pass);
                    break;
                case 2:
                    index.setBackgroundResource(R.drawable.bg_test_check);
                    break;
                case 3:
                    index.setBackgroundResource(R.drawable.bg_test_uncheck);
                    break;
            }
        }
    }

    /**
     * 题目
     */
    class QuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.listview)
        NoScrollListView mNoScrollListView;
        @BindView(R.id.tv_desc)
        TextView mDesc;

        public QuHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor so all three fields are set before the adapter first
            // calls bindQuestion with this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
