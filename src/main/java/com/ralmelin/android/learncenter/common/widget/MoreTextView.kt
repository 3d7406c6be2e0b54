package com.ralmelin.android.learncenter.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows at most [collapsedLines] lines and ends with "…" when there is more; the
 * question and comment lists use it for long texts.
 */
class MoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var collapsedLines = 3
        set(value) {
            field = value
            maxLines = value
        }

    init {
        maxLines = collapsedLines
        ellipsize = TextUtils.TruncateAt.END
    }
}
