/*
 * Renders a flat list of Phase items as three kinds of RecyclerView rows, choosing the holder
 * class and layout from each item's level. onCreateViewHolder builds the holder for a level, and
 * onBindViewHolder passes the item to that holder's bind. Each subclass runs Base.bind for the
 * shared title, date range and divider before filling its own views. Sub-phase rows report clicks
 * to the phase listener, and enabled lesson rows report clicks to the lesson listener. The adapter
 * changes no item data itself.
 */
package com.talverio.android.learncenter.ui.v2;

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

import com.talverio.android.learncenter.R;

import java.util.List;

public class TrainPhaseAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied. Item count, view types and bound data
     * are all read from it on demand.
     */
    private List<Phase> phases;
    private Context context;
    /**
     * Both are read when a click happens, not when a row is bound, so setting a listener after
     * rows exist takes effect on the next click. While a listener is null, those clicks do
     * nothing.
     */
    private OnItemClickListener phaseClickListener, lessonClickListener;

    public void setPhaseClickListener(OnItemClickListener listener) {
        this.phaseClickListener = listener;
    }

    public void setLessonClickListener(OnItemClickListener listener) {
        this.lessonClickListener = listener;
    }

    public TrainPhaseAdapter(Context context, List<Phase> phases) {
        this.phases = phases;
        this.context = context;
    }


    @NonNull
    @Override
    public Base onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        Base viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // 1：子阶段，2：课时，其余：主阶段
        switch (type) {
            case 1:
                viewHolder = new PhaseHolder(inflater.inflate(R.layout.lc_layout_item_sub_phase, viewGroup, false));
                break;
            case 2:
                viewHolder = new LessonHolder(inflater.inflate(R.layout.lc_layout_item_lesson_phase, viewGroup, false));
                break;
            default:
                viewHolder = new MainHolder(inflater.inflate(R.layout.lc_layout_item_major_phase, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates Base subclasses, so this
        // cast holds and bind dispatches to the subclass for the row's level.
        Base holder = (Base) viewHolder;
        holder.bind(position, phases.get(position));
    }


    @Override
    public int getItemCount() {
        return phases.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses a holder only for rows of the same view type, so each bind can rely
        // on the extra views of its own holder class.
        return phases.get(position).getLevel();
    }

    /**
     * findViewById gives null when a layout lacks an id, so timeView and divider are optional
     * here. nameView is used unchecked, so every row layout must contain tv_name.
     */
    class Base extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        View divider;

        public Base(View root) {
            super(root);
            nameView = root.findViewById(R.id.tv_name);
            timeView = root.findViewById(R.id.tv_time);
            divider = root.findViewById(R.id.view);
        }

        public void bind(final int position, final Phase phase) {
            nameView.setText(phase.getTitle());
            if (timeView != null) {
                timeView.setText(phase.formatDateRange());
            }
            // Both visibility states are set on each bind because recycled rows keep whatever an
            // earlier item left. The divider shows only on the item flagged last.
            if (divider != null) {
                if (phase.isLast()) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    class MainHolder extends Base {

        ImageView timeIcon;

        public MainHolder(View root) {
            super(root);
            timeIcon = root.findViewById(R.id.image_time);
        }

        @Override
        public void bind(final int position, final Phase phase) {
            super.bind(position, phase);
            // TextUtils.isEmpty treats a null summary and an empty one alike and hides the icon.
            // The else branch also clears the listener, so a recycled row cannot open a dialog
            // with an earlier item's summary.
            if (!TextUtils.isEmpty(phase.getSummary())) {
                timeIcon.setVisibility(View.VISIBLE);
                timeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The positive button has no listener, so pressing it only dismisses the
                        // dialog.
                        new AlertDialog.Builder(view.getContext()).setMessage(phase.getSummary())
                                .setPositiveButton("知道了", null).create().show();
                    }
                });
            } else {
                timeIcon.setVisibility(View.GONE);
                timeIcon.setOnClickListener(null);
            }
        }
    }

    class PhaseHolder extends Base {
        ImageView indicator;

        public PhaseHolder(View root) {
            super(root);
            indicator = root.findViewById(R.id.image_indicate);
        }

        @Override
        public void bind(final int position, final Phase phase) {
            super.bind(position, phase);
            // The arrow only mirrors isExpanded, and this holder never changes that flag, so a
            // change in expansion shows only after the item is bound again.
            if (phase.isExpanded()) {
                indicator.setImageResource(R.drawable.image_phase_up);
            } else {
                indicator.setImageResource(R.drawable.image_phase_down);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phaseClickListener != null) {
                        // The position passed on is the one captured at bind time, so it matches
                        // the list only while no items before this row are inserted or removed
                        // without a rebind.
                        phaseClickListener.onItemClick(position, phase);
                    }
                }
            });
        }
    }

    class LessonHolder extends Base {

        ImageView typeIcon;
        ImageView lockIcon;
        TextView descView;
        View cellView;

        public LessonHolder(View root) {
            super(root);
            typeIcon = root.findViewById(R.id.iv_one);
            cellView = root.findViewById(R.id.ll_lesson);
            lockIcon = root.findViewById(R.id.image_lock);
            descView = root.findViewById(R.id.tv_desc);
        }

        @Override
        public void bind(final int position, final Phase phase) {
            super.bind(position, phase);
            // An enable flag of 0 locks the lesson: the lock icon shows, the cell is disabled and
            // its listener removed. Any other value unlocks it. Both branches set all three, so a
            // recycled cell never keeps the other state.
            if (phase.getEnableFlag() == 0) {
                lockIcon.setVisibility(View.VISIBLE);
                cellView.setEnabled(false);
                cellView.setOnClickListener(null);
            } else {
                lockIcon.setVisibility(View.GONE);
                cellView.setEnabled(true);
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (lessonClickListener != null) {
                            lessonClickListener.onItemClick(position, phase);
                        }
                    }
                });
            }
            // 0 未学习
            if (phase.getLearnFlag() == 0) {
                // The learn flag splits the rest of binding. 0 gives black title text and one of
                // two unlearned backgrounds; any other value gives color_99 title text and a
                // learned background. The lesson type then picks the description line.
                nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.black));
                // When getLastLearnedLessonId equals this lesson's id, the cell gets the highlighted
                // background.
                if (phase.getLastLearnedLessonId() == phase.getId()) {
                    cellView.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                } else {
                    cellView.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                }
                // 108：线下课
                if (phase.getLessonType() == 108) {
                    // Produces "startTimeText-endTimeText", joined with a single hyphen.
                    descView.setText(String.format("%s-%s", phase.getStartTimeText(), phase.getEndTimeText()));
                    descView.setVisibility(View.VISIBLE);
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_33));
                } else {
                    descView.setVisibility(View.GONE);
                }
            } else {
                nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
                if (phase.getLastLearnedLessonId() == phase.getId()) {
                    cellView.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                } else {
                    cellView.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                }
                // 描述
                if (phase.getLessonType() == 108 && phase.isSignRequired()) {
                    // For lesson type 108 this fixed text shows only when isSignRequired is true.
                    // A learned 108 lesson without it falls to the final else, which hides the
                    // description.
                    descView.setText("已签到");
                    descView.setVisibility(View.VISIBLE);
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
                } else if (phase.getLessonType() == 109) {
                    // Type 109 checks the feedback video ids first. When they are non-empty, the
                    // later text shows whatever the realia ids hold. When they are null or empty,
                    // non-empty realia ids show the earlier text; otherwise the line is hidden.
                    // All three cases share this color.
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
                    if (phase.getFeedBackVideoIds() == null || phase.getFeedBackVideoIds().isEmpty()) {
                        if (phase.getRealiaMatterIds() != null && phase.getRealiaMatterIds().size() > 0) {
                            descView.setText("等待评阅");
                            descView.setVisibility(View.VISIBLE);
                        } else {
                            descView.setVisibility(View.GONE);
                        }
                    } else {
                        descView.setText("已评阅");
                        descView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Every other learned lesson type hides the description, so no text from a
                    // recycled cell's earlier item stays visible.
                    descView.setVisibility(View.GONE);
                }
            }

            // This runs after the branches above and repeats the learn flag test, so the icon and
            // the text colors always agree on learned versus unlearned.
            setTypeIcon(phase, phase.getLearnFlag() == 0);
        }

        private void setTypeIcon(Phase phase, boolean unLearned) {
            // Each listed lesson type has an unlearned icon and a finished icon. For example, type
            // 105 with a nonzero learn flag gets image_type_test_finish.
            int type = phase.getLessonType();
            switch (type) {
                case 100:
                    if (unLearned) {
                        typeIcon.setImageResource(R.drawable.image_type_word);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_type_word_finish);
                    }
                    break;
                case 105:
                    // 测验
                    if (unLearned) {
                        typeIcon.setImageResource(R.drawable.image_type_test);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_type_test_finish);
                    }
                    break;
                case 108:
                    if (unLearned) {
                        typeIcon.setImageResource(R.drawable.image_type_offline);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_type_offline_finish);
                    }
                    break;
                case 107:
                    if (unLearned) {
                        typeIcon.setImageResource(R.drawable.image_realia_video);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_realia_video_finish);
                    }
                    break;
                // Any type not matched above, including 109, falls to this pair.
                default:
                    // 视频
                    if (unLearned) {
                        typeIcon.setImageResource(R.drawable.image_video);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_video_finish);
                    }
            }

        }
    }

    /**
     * Both click kinds use this callback, which receives the position from bind time and the Phase
     * item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Phase phase);
    }
}
