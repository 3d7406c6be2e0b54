/*
 * Holds the state of the name editing screen and sends a new name to the server. The text starts
 * as the global user's name. The TextWatcher it supplies trims any edit that would push the text
 * past 15 characters, moves the cursor, and works out whether the text is non-blank.
 * submitNickname writes the input into the shared global user and calls modifyUser. It keeps the
 * new name and posts true to submitResult only on a successful response, while resetSubmitState
 * posts false; the Activity finishes on either value.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrirex.student.R
import com.smart.android.utils.ToastUtils
import com.talverio.android.user.Frame
import com.talverio.android.user.GlobalInfo
import com.pelvatec.android.ralmelin.net.ApiManager
import com.pelvatec.android.ralmelin.net.IUserApi
import java.net.UnknownHostException
import kotlin.math.max
import kotlinx.coroutines.launch

class UserNicknameModifyViewModel : ViewModel() {

    companion object {
        /**
         * 姓名最大字符数
         */
        private const val MODIFY_NICKNAME_MAX_LENGTH = 15
    }

    /**
     * 返回给Activity的提交结果，true代表提交成功，Activity会finish并setResult(RESULT_OK)，否则只finish
     */
    val submitResult = MutableLiveData<Boolean>()

    /**
     * 姓名输入框的文本内容，初始化为用户的姓名
     */
    val nameText: MutableLiveData<CharSequence>
        get() = nameInput
    /**
     * Read once when the ViewModel is created, so later changes to the global user are not
     * reflected here.
     */
    private val nameInput = MutableLiveData<CharSequence>(GlobalInfo.getInstance().user.name)
    /**
     * 是否可以提交，输入框内容去掉首尾空白后不为空时为true
     */
    val canSubmit: LiveData<Boolean>
        get() = nameNotEmpty
    /**
     * Computed from the initial name only; after that, the watcher's afterTextChanged keeps it
     * current.
     */
    private val nameNotEmpty = MutableLiveData(!nameInput.value.isNullOrBlank())

    /**
     * 控制光标的位置
     */
    val selectionPosition: LiveData<Int>
        get() = _selectionPosition
    private val _selectionPosition = MutableLiveData(0)

    /**
     * 提供自定义的TextWatcher
     */
    val textWatcher: LiveData<TextWatcher>
        get() = _textWatcher
    private val _textWatcher = MutableLiveData<TextWatcher>(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            nameNotEmpty.value = !s.toString().trim().isNullOrEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null text is treated as empty, which never exceeds the limit.
            applyNameLimit(MODIFY_NICKNAME_MAX_LENGTH, s ?:"", start, before, count)
        }

    })

    /**
     * 发出未修改的结果，Activity只finish
     */
    fun resetSubmitState() {
        // postValue makes this callable from any thread; the Activity finishes without RESULT_OK.
        submitResult.postValue(false)
    }

    /**
     * 请求后台修改用户信息，使用协程
     */
    fun submitNickname() {

        viewModelScope.launch {
            val globalUser = GlobalInfo.getInstance().user
            val previousName = globalUser.name
            // The shared user object is changed before the request so that modifyUser sends the
            // new name; the else branch below puts the old name back.
            globalUser.name = nameInput.value.toString()
            var modifySuccess = false
            try {
                //请求修改用户资料
                val userApi = ApiManager.getRetrofit().create(IUserApi::class.java)
                val response = userApi.modifyUser(
                    globalUser.personId,
                    globalUser.sex,
                    globalUser.name,
                    globalUser.avatar
                )
                val body = response.body()
                // A null body or an unsuccessful one counts as failure, the same as an exception.
                modifySuccess = body != null && body.isSuccess
            } catch (e: Exception) {
                // Only a missing host shows a toast; other exceptions fail silently and
                // submitResult is not posted, so the screen stays open.
                if (e is UnknownHostException) {
                    ToastUtils.showShort(R.string.ui_fail_to_connect_net)
                }
            }
            if (modifySuccess) {
                GlobalInfo.getInstance().user = globalUser
                submitResult.postValue(true)
            } else {
                globalUser.name = previousName
            }
        }

    }


    /**
     * 姓名长度限制，超出时截掉本次输入中多出的字符
     * @param s 输入后的字符串
     * @param start 输入的起始位置
     * @param before 删除的字符数量
     * @param count 添加的字符数量
     */
    private fun applyNameLimit(maxLength: Int, s: CharSequence, start: Int, before: Int, count: Int) {
        val cleanString = s.toString()
        // 输入后的长度
        val realLength = cleanString.length
        val correctStringBuilder = StringBuilder()
        //如果字数超了
        if (realLength > maxLength) {
            val context = Frame.getInstance().context
            ToastUtils.show(context.getString(R.string.input_no_more_than_x_letters, maxLength))

            /**
             * 只保留本次输入中不超出限制的部分，光标放在保留部分之后
             */
            // Worked example with a limit of 15: 14 chars, then 3 pasted at start 14 gives
            // realLength 17 and keptCount = 3 - 2 = 1. Only 1 pasted char is kept, so the text has 15
            // chars.
            val keptCount = max(0, count - (realLength - maxLength))
            // keptCount falls to 0 when the overflow is larger than this edit: a 16-char text plus
            // 1 typed char gives realLength 17 and keptCount max(0, 1 - 2) = 0, so that char is
            // dropped.
            val keptEnd = start + keptCount

            val previousString = cleanString.subSequence(0, start).toString()
            val sub = cleanString.subSequence(start, keptEnd).toString()
            // Skipping start + count drops the cut tail of the inserted text while keeping
            // whatever followed the insertion.
            val later = cleanString.subSequence(start + count, cleanString.length).toString()

            correctStringBuilder.append(previousString)
            correctStringBuilder.append(sub)
            correctStringBuilder.append(later)
            nameInput.value = correctStringBuilder.toString()
            //编辑态需要设置光标
            _selectionPosition.value = keptEnd
        }

    }

}
