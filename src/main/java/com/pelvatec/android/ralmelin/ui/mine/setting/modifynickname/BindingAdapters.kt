/*
 * Binding adapters that let a layout attach a TextWatcher to an EditText and move its cursor.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname

import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter

/**
 * 给EditText添加TextWatcher
 */
@BindingAdapter("addTextWatcher")
fun addTextWatcher(et: EditText, watcher: TextWatcher) {
    et.addTextChangedListener(watcher)
}

/**
 * 调整光标
 */
@BindingAdapter("app:setSelectionIndex")
fun setSelectionIndex(et: EditText, index: Int) {
    // The index must lie within the current text length.
    et.setSelection(index)
}
