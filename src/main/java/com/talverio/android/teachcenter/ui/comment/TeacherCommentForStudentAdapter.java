/*
 * Renders one row per Comment: avatar and name with a sex icon, the comment time, an EditText and
 * a save button. In an editable row, typing writes the trimmed text back into that Comment through
 * a TextWatcher. The save button carries the Comment as its tag and hands it to the
 * OnSaveClickListener that the fragment installs. getView inflates a new row on every call, so
 * each bind creates a new holder.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.utils.ViewHelper;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Comment;

import java.util.List;

public class TeacherCommentForStudentAdapter extends MyNiuBAdapter<Comment> {


    /**
     * Watchers keyed by list position. Each bind of an editable row removes the stored watcher for
     * that position from mComment and stores the new one.
     */
    private SparseArray<TextWatcher> textWatchers = new SparseArray<>();

    public TeacherCommentForStudentAdapter(Context context, List<Comment> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tc_layout_item_teach_comment_for_student;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is discarded and a new row is inflated, so no row view, and no watcher on
        // it, is ever shared between two comments.
        convertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false);
        new CommentViewHolder(convertView).bindData(position, getItem(position));
        return convertView;
    }

    @Override
    public MyViewHolder<Comment> createViewHolder(View itemView) {
        return new CommentViewHolder(itemView);
    }

    class CommentViewHolder extends MyViewHolder<Comment> {
        @BindView(R2.id.image_avatar)
        ImageView avatar;
        @BindView(R2.id.tv_teacher_name)
        TextView mStudentName;
        @BindView(R2.id.tv_date)
        TextView mDate;
        @BindView(R2.id.tv_comment)
        EditText mComment;
        @BindView(R2.id.tv_save)
        TextView mSave;

        public CommentViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindData(int pos, Comment comment) {
            ImageLoader.load(TeacherCommentForStudentAdapter.this.getContext(), comment.getStudentAvatar(), avatar,
                    comment.isMan() ? R.drawable.image_avatar_default_student_man
                            : R.drawable.image_avatar_default_student_women);
            mStudentName.setText(comment.getStudentName());
            ViewHelper.setTextDrawable(mStudentName, comment.isMan() ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);

            // The time is shown only for a saved comment, meaning a positive time and non-empty
            // content. Otherwise the field is cleared.
            if (comment.getTime() > 0 && !TextUtils.isEmpty(comment.getContent())) {
                mDate.setText(new DateTime(comment.getTime()).format("yyyy-MM-dd HH:mm"));
            } else {
                mDate.setText(null);
            }
            if (comment.isEnableEdit()) {
                // The old watcher is removed before setText below, so filling the field from the
                // Comment cannot fire it.
                if (textWatchers.get(pos) != null) {
                    mComment.removeTextChangedListener(textWatchers.get(pos));
                }
                mComment.setEnabled(true);
                mSave.setVisibility(View.VISIBLE);
            } else {
                mComment.setEnabled(false);
                mSave.setVisibility(View.GONE);
            }
            // Clearing first means a comment with empty content shows an empty field.
            mComment.setText(null);
            if (!TextUtils.isEmpty(comment.getContent())) {
                mComment.setText(comment.getContent());
            }
            System.out.println("position=" + pos + ", " + comment.getContent());
            mComment.setTag(comment);

            // The watcher is added after the text is set, so only user edits reach
            // comment.setContent.
            if (comment.isEnableEdit()) {
                TextWatcher tw = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text that is only whitespace is stored as "", which the fragment's save
                        // handler rejects. For example, "  good " is stored as "good".
                        String content = s.toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            comment.setContent(content);
                        } else {
                            comment.setContent("");
                        }
                    }
                };
                textWatchers.put(pos, tw);
                mComment.addTextChangedListener(tw);
            }
            // save() reads the Comment back from this tag.
            mSave.setTag(comment);
        }

        @OnClick(R2.id.tv_save)
        void save(View v) {
            if (saveListener != null) {
                Comment comment = (Comment) v.getTag();
                saveListener.onSaveClick(comment);
            }
        }
    }

    private OnSaveClickListener saveListener;

    public void setOnSaveClickListener(OnSaveClickListener listener) {
        saveListener = listener;
    }

    public interface OnSaveClickListener {

        void onSaveClick(Comment comment);
    }
}
