/*
 * Tag model that is shown as a label on question rows and also stands for a filter choice. Its
 * type decides every style. backgroundResId and textColor style the labels drawn by FAQTagAdapter.
 * selectorResId and color also depend on isChecked, so the same tag shows a checked or unchecked
 * look. Every style property is worked out again on each read. color also looks up a context
 * through Frame.getInstance() for some types.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.graphics.Color
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.talverio.android.learncenter.R
import com.talverio.android.user.Frame
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionTag(
    val type: Int,
    val name: String,
    var isChecked: Boolean = false
) : Parcelable {


    /**
     * Unknown types get the TYPE_STICKY background, but textColor below gives them the
     * TYPE_HIGH_QUALITY color, so the two fallbacks differ.
     */
    val backgroundResId: Int get() = when (type) {
        TYPE_HIGH_QUALITY -> R.drawable.shape_question_tag_high_quality
        TYPE_TEACHER_JOIN -> R.drawable.shape_question_tag_teacher_join
        TYPE_STICKY -> R.drawable.shape_question_tag_top
        else -> R.drawable.shape_question_tag_top
    }

    val textColor: Int get() = when (type) {
        TYPE_HIGH_QUALITY -> Color.parseColor("#46AE84")
        TYPE_TEACHER_JOIN -> Color.parseColor("#59A0D6")
        TYPE_STICKY -> Color.parseColor("#EA6C6C")
        else -> Color.parseColor("#46AE84")
    }

    /**
     * TYPE_STICKY has no branch of its own here, so it falls into else and uses the same selectors
     * as TYPE_CHOICE_ALL and TYPE_HIGH_QUALITY.
     */
    val selectorResId: Int get() = when (type) {
        TYPE_CHOICE_ALL, TYPE_HIGH_QUALITY -> {
            if (isChecked) R.drawable.selector_question_tag_all_or_high_quality_checked
            else R.drawable.selector_question_tag_all_or_high_quality
        }
        TYPE_TEACHER_JOIN -> {
            if (isChecked) R.drawable.selector_question_tag_teacher_join_checked
            else R.drawable.selector_question_tag_teacher_join
        }
        else -> {
            if (isChecked) R.drawable.selector_question_tag_all_or_high_quality_checked
            else R.drawable.selector_question_tag_all_or_high_quality
        }
    }

    /**
     * Every type is white when checked. When unchecked, only TYPE_TEACHER_JOIN uses its own color;
     * all other types use appColorPrimary.
     */
    val color: Int get() = when (type) {
        TYPE_CHOICE_ALL, TYPE_HIGH_QUALITY -> {
            if (isChecked) Color.WHITE
            else ContextCompat.getColor(Frame.getInstance().getContext(), R.color.appColorPrimary)
        }
        TYPE_TEACHER_JOIN -> {
            if (isChecked) Color.WHITE
            else Color.parseColor("#59A0D6")
        }
        else -> {
            if (isChecked) Color.WHITE
            else ContextCompat.getColor(Frame.getInstance().getContext(), R.color.appColorPrimary)
        }
    }


    companion object {
        /**
         * The same values are used as filterType: the list fragments send a flag only for
         * TYPE_HIGH_QUALITY or TYPE_TEACHER_JOIN, so TYPE_CHOICE_ALL sends neither.
         */
        const val TYPE_CHOICE_ALL = 100
        const val TYPE_HIGH_QUALITY = 101
        const val TYPE_TEACHER_JOIN = 102
        const val TYPE_STICKY = 103

        /**
         * Each call makes a new tag, so changing isChecked on one never affects another holder.
         */
        fun greatTag() = QuestionTag(TYPE_HIGH_QUALITY, "优质")
        fun teacherTag() = QuestionTag(TYPE_TEACHER_JOIN, "老师参与")
        fun topTag() = QuestionTag(TYPE_STICKY, "置顶")
    }
}
