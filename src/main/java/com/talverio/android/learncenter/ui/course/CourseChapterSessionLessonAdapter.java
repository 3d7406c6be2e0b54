/*
 * Shows chapters, sessions and lessons as one flat RecyclerView list of Cell rows, each holding a
 * CourseSubItem and a view type from 0 to 4 that picks the holder and layout. Binding runs
 * setupItemClick, then bind, then onExpandChanged, so each row redraws from its item and its
 * cell's expanded flag. Tapping a chapter or session row with children flips that flag and reports
 * it to the item listener, which must change the list itself; lesson rows report to the operate
 * listener instead. trainId switches lesson layouts, progress text, lock state and learned
 * styling, and selectedSectionId highlights the lessons of one section.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;

import java.util.List;
import java.util.Locale;

/**
 * 功能：三级课程目录的RecyclerView，多种类型
 */
public class CourseChapterSessionLessonAdapter extends RecyclerView.Adapter {

	/**
	 * Set from the parent each time a holder is created; lesson binding reads it for text colors.
	 */
	private Context context;
	/**
	 * The flat list of rows in display order; item count and view types come straight from it.
	 */
	private List<Cell> cells;

    /**
     * A value above zero selects the train variant. It must be set before holders are created,
     * because layouts are chosen at creation and recycled holders keep them.
     */
    private long trainId;
    private OnItemClickListener itemClickListener;
    private OnOperateClickListener operateClickListener;
    /**
     * Lessons whose section id equals this get the highlighted backgrounds; the setter does not
     * refresh any rows, so a change shows at the next bind.
     */
    private long selectedSectionId;

    @NonNull
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createCellViewHolder(parent, viewType);
	}

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Every holder created here extends CellViewHolder, so the cast holds for view types 0 to
		// 4.
		bindCellViewHolder((CellViewHolder) holder, position);
    }

    @Override
	public int getItemCount() {
		return cells.size();
	}

    @Override
	public int getItemViewType(int position) {
		return cells.get(position).getViewType();
	}

    public void setSelectedSectionId(long selectedSectionId) {
        this.selectedSectionId = selectedSectionId;
    }

    /**
     * One row of the flat list: the item, its view type and, for rows with children, whether they
     * are shown expanded.
     */
    public static class Cell{
        int viewType = -1;
        CourseSubItem item;
        /**
         * False unless the three-argument constructor sets it; row taps toggle it, and
         * onExpandChanged reads it back when the row binds.
         */
        private boolean expanded;

        public Cell(CourseSubItem item, int viewType) {
            this.item = item;
            this.viewType = viewType;
        }

        public Cell(CourseSubItem item, int viewType, boolean expanded) {
            this.item = item;
            this.viewType = viewType;
            this.expanded = expanded;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean value) {
            this.expanded = value;
        }

        public CourseSubItem getItem() {
            return item;
        }

        public int getViewType() {
            return viewType;
        }
    }

    /**
     * Receives the row position, the new expanded state and the cell, after the flag has already
     * been flipped.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, boolean expanded, Cell cell);
    }

    /**
     * Receives the lesson item when a lesson row or its type icon is tapped.
     */
    public interface OnOperateClickListener{
        void onOperateClick(CourseSubItem item);
    }


    /**
     * The list is stored as given, not copied, so later changes to it show once the caller
     * notifies the adapter.
     */
    public CourseChapterSessionLessonAdapter(List<Cell> cells) {
		this.cells = cells;
	}

    public void setTrainId(long trainId) {
        this.trainId = trainId;
    }

    public void setOnOperateClickListener(OnOperateClickListener operateClickListener) {
        this.operateClickListener = operateClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
	public CellViewHolder createCellViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
		// Types 0 and 1 give chapter and session rows. Types 2, 3 and 4 all give lesson holders
		// and differ only in layout, and each has a train and a plain variant picked by trainId;
		// for example, type 3 with trainId 7 inflates the train chapter-session lesson layout.
		switch (viewType) {
            case 0:
                return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_course_group, parent, false));
            case 1:
                return new ChapterSessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_course_session, parent, false));
            case 2:
                return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        (trainId > 0 ?R.layout.layout_item_train_course_chapter_lesson :R.layout.layout_item_course_chapter_lesson), parent, false));
            case 3:
                return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        (trainId > 0 ?R.layout.layout_item_train_course_chapter_session_lesson :R.layout.layout_item_course_chapter_session_lesson), parent, false));
            case 4:
                return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        (trainId > 0 ?R.layout.layout_item_train_course_chapter_session_sub_lesson :R.layout.layout_item_course_chapter_session_sub_lesson), parent, false));
        }
		return null;
	}

    public void bindCellViewHolder(@NonNull CellViewHolder holder, int position) {
        Cell cell = cells.get(position);
        // Order matters: setupItemClick sets the row's click listener first, and a lesson holder's
        // bind then replaces it on the same view, so lesson taps go to the operate listener.
        holder.setupItemClick(position, cell);
        holder.bind(position, cell.getItem());
        // Runs last, so the arrow image reflects the cell's current flag after bind has set the
        // arrow's visibility.
        holder.onExpandChanged(cell.expanded);
    }

    class CellViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public CellViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binds the fields of the runtime subclass; for ChapterViewHolder this also hooks the
            // tip icon to tip.
            ButterKnife.bind(this, itemView);

        }

        /**
         * The base versions do nothing; each row holder overrides what it needs.
         */
        public void bind(int position, final CourseSubItem item) {
        }

        public void onExpandChanged(boolean expanded){}

        /**
         * The position and cell are captured at bind time, and the listener acts on that cell
         * object.
         */
        public void setupItemClick(final int position, final Cell cell) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps do nothing when no listener is set or when the child list is null or
                    // empty, so leaf rows never toggle.
                    if (itemClickListener != null && cell.getItem().getChildren() != null
                            && cell.getItem().getChildren().size() > 0) {
                        // The flag flips before the listener runs. The adapter itself inserts or
                        // removes nothing, and the arrow only updates when the row is bound again.
                        cell.setExpanded(!cell.isExpanded());
                        itemClickListener.onItemClick(position, cell.expanded, cell);
                    }
                }
            });
        }

    }

    class ChapterViewHolder extends CellViewHolder {

        @BindView(R.id.tv_chapter_name)
        TextView chapterName;

        @BindView(R.id.image_tip)
        ImageView imageTip;

        @BindView(R.id.image_up)
        ImageView imageUpDown;

        public ChapterViewHolder(View view) {
            super(view);
        }

        @Override
        public void onExpandChanged(boolean expanded) {
            super.onExpandChanged(expanded);

            if (expanded) {
                imageUpDown.setImageResource(R.drawable.up);
            } else {
                imageUpDown.setImageResource(R.drawable.down);
            }
        }

        @Override
        public void bind(int position, CourseSubItem item) {
            // The tip icon shows only when there is a description to display.
            if (TextUtils.isEmpty(item.getDescription())) {
                imageTip.setVisibility(View.GONE);
            } else {
                imageTip.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the arrow's space in the row layout when there are
            // no children.
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                imageUpDown.setVisibility(View.VISIBLE);
            } else {
                imageUpDown.setVisibility(View.INVISIBLE);
            }

            // Rank and name are formatted with the device's default locale, so the rank's digits
            // follow that locale.
            chapterName.setText(String.format(Locale.getDefault(), "第%d章  %s", item.getRank(), item.getName()));
            // tip reads the item back from this tag when the icon is tapped.
            imageTip.setTag(item);
        }

        @OnClick(R.id.image_tip)
        void tip(View v) {
            // A tap before any bind finds no tag and does nothing; an empty description is also
            // ignored.
            CourseSubItem item = (CourseSubItem) v.getTag();
            if (item == null || TextUtils.isEmpty(item.getDescription()))
                return;

            new AlertDialog.Builder(v.getContext())
                    .setMessage(item.getDescription())
                    .setPositiveButton("知道了", null)
                    .create().show();
        }
    }

    class ChapterSessionViewHolder extends CellViewHolder {

        @BindView(R.id.tv_session_name)
        TextView sessionName;

        @BindView(R.id.image_up_down)
        ImageView mUpDown;

        @BindView(R.id.tv_progress)
        TextView mProgress;

        public ChapterSessionViewHolder(View view) {
            super(view);
        }

        @Override
        public void onExpandChanged(boolean expanded) {
            super.onExpandChanged(expanded);

            if (expanded) {
                mUpDown.setImageResource(R.drawable.image_circle_up);
            } else {
                mUpDown.setImageResource(R.drawable.image_circle_down);
            }
        }

        @Override
        public void bind(int position, CourseSubItem item) {
            // Same rule as chapter rows: the arrow keeps its space but is hidden when there are no
            // children.
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                mUpDown.setVisibility(View.VISIBLE);
            } else {
                mUpDown.setVisibility(View.INVISIBLE);
            }
            sessionName.setText(item.getName());

            // Progress is written only in the train variant; for example, 3 learned of 8 lessons
            // shows 3/8. Otherwise the view keeps its layout text.
            if (trainId > 0) {
                mProgress.setText(String.format(Locale.getDefault(), "%d/%d", item.getLearnLessonAmount(), item.getLessonAmount()));
            }
        }
    }

    class LessonViewHolder extends CellViewHolder {

        @BindView(R.id.tv_lesson_name)
        TextView lessonName;

        @BindView(R.id.iv_one)
        ImageView mType;

        @BindView(R.id.ll_lesson)
        View LessonRoot;

        @BindView(R.id.image_lock)
        ImageView lock;

        private View rootView;

        public LessonViewHolder(View view) {
            super(view);
            // This is the same view as itemView, so the listener set on it in bind replaces the
            // one from setupItemClick.
            rootView = view;
        }

        @Override
        public void bind(int position, final CourseSubItem item) {
            // Rank and name share one line; for example, rank 2 and name Intro become 2、Intro.
            lessonName.setText(String.format(Locale.getDefault(), "%d、%s", item.getRank(), item.getName()));
            mType.setTag(item);
            // Both the row and the type icon forward to the operate listener, whichever is tapped.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onOperateClick(item);
                    }
                }
            });
            mType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onOperateClick(item);
                    }
                }
            });

            // Reset to the default color on every bind, so a recycled row does not keep the
            // finished-lesson color.
            lessonName.setTextColor(ContextCompat.getColor(context, R.color.color_33));

            if (trainId > 0) {
                // Only a value of 1 unlocks the row. Any other value shows the lock and disables
                // the row view and the type icon.
                if (item.getIsEnableLearn() == 1) {
                    lock.setVisibility(View.GONE);
                    rootView.setEnabled(true);
                    mType.setEnabled(true);
                } else {
                    lock.setVisibility(View.VISIBLE);
                    // Disabled views do not react to touches, so the row and icon of a locked
                    // lesson do not reach the operate listener by tapping.
                    rootView.setEnabled(false);
                    mType.setEnabled(false);
                }

                // Lessons of type 105 take their state from the paper result; all other types use
                // the learned flag.
                if (item.getLessonType() == 105) {
                    // Result 100 gets finished styling, and 101 and 102 get in-progress styling;
                    // any other value leaves the background and icon from the row's previous bind.
                    switch (item.getPaperSuccessType()) {
                        case 100:
                            lessonName.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                            // Within each state the selected section gets its own background; for
                            // example, a finished lesson in the selected section uses the
                            // learned-and-pass background.
                            if (selectedSectionId == item.getSectionId()) {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                            } else {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                            }
                            updateTypeIcon(item, false);
                            break;
                        case 101:
                        case 102:
                            if (selectedSectionId == item.getSectionId()) {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                            } else {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                            }
                            updateTypeIcon(item, true);
                            break;
                    }
                } else if (item.getIsLearned() == 0) {
                    updateTypeIcon(item, true);
                    if (selectedSectionId == item.getSectionId()) {
                        LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                    } else {
                        LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                    }
                } else {
                    if (selectedSectionId == item.getSectionId()) {
                        LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                    } else {
                        LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                    }
                    lessonName.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                    updateTypeIcon(item, false);
                }

            } else {
                // Outside a train every lesson is drawn alike: in-progress icon, normal background
                // and no lock.
                updateTypeIcon(item, true);
                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                lock.setVisibility(View.GONE);
            }
        }

        /**
         * Picks the icon from the lesson type: 100 and 105 use the word icons, and any other type
         * uses the video icons. When learning is false, the finished variant of each is used.
         */
        private void updateTypeIcon(CourseSubItem item, boolean learning) {
            switch (item.getLessonType()) {
                case 100:
                    if (!learning) {
                        mType.setImageResource(R.drawable.image_type_word_finish);
                    } else {
                        mType.setImageResource(R.drawable.image_type_word);
                    }
                    break;
                case 105:
                    if (!learning) {
                        mType.setImageResource(R.drawable.image_type_word_finish);
                    } else {
                        mType.setImageResource(R.drawable.image_type_word);
                    }
                    break;
                default:
                    if (!learning) {
                        mType.setImageResource(R.drawable.image_video_finish);
                    } else {
                        mType.setImageResource(R.drawable.image_video);
                    }
                    break;
            }
        }
    }

}
