/*
 * Runs course sign-up from whichever activity is on top of the stack. signUpFlow stops early for
 * applied or full classes, asks the server whether an application is needed, and may confirm with
 * a dialog and route to the apply-info form before calling signUp. signUp checks remaining places,
 * posts the sign-up and reports through the caller's three-value callback. Both launch on the
 * activity's lifecycleScope, so nothing runs unless that activity is an AppCompatActivity, and the
 * early-return paths never invoke the callback.
 */
package com.ralmelin.android.learncenter.discover.submit

import android.app.Activity
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.smart.android.dialog.TraditionDialog
import com.smart.android.utils.ActivityStackManager
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.pelvatec.android.router.core.Callback
import com.pelvatec.android.router.core.IntellijCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SubmitApplyHelper {

    /**
     * 报名流程
     * @param courseAssignmentId 课程ID
     * @param isApplied 是否已经报名
     * @param isFull 报名人数是否已满
     * @param needSubmitApplyInfo 是否需要提交报名信息
     * @param callback 报名结果
     */
    fun signUpFlow(
        courseAssignmentId: Long,
        isApplied: Boolean,
        isFull: Boolean,
        needSubmitApplyInfo: Boolean,
        callback: (isSuccess:Boolean?, isAuditRequired: Boolean?, coursePersonId: Long?) -> Unit
    ) {
        // With no current activity the flow ends silently and the callback is not called.
        val act = ActivityStackManager.getInstance().currentActivity()
        act ?: return
        //已报名不需要做其他处理
        if (isApplied) return
        //当满员时提示
        if (isFull) {
            // The full-class dialog only informs: its single button dismisses it and no sign-up is
            // attempted.
            TraditionDialog.Builder(act).let { b ->
                b.setTitleResId(R.string.tips)
                b.setMessageResId(R.string.public_class_is_full_tips)
                b.setSingleButton()
                b.setPositiveButtonResId(R.string.ensure) { dialog, _ ->
                    dialog.dismiss()
                }
                b
            }.create().show()
            return
        }
        //接下来是正常的流程
        if (act is AppCompatActivity) {
            // Tied to the activity's lifecycle, so the work is cancelled if the activity is
            // destroyed before the network call returns.
            act.lifecycleScope.launch(Dispatchers.Main) {
                val needApply = DiscoverApi.fetchPublicClassNeedApply(courseAssignmentId)
                //需要提交报名信息或需要申请时弹框提示
                if (needSubmitApplyInfo || needApply != false) {
                    TraditionDialog.Builder(act).let { b ->
                        b.setTitleResId(R.string.tips)
                        b.setMessageWithGravity(getStringById(R.string.public_class_applying_tip), Gravity.START)
                        b.setPositiveTextColor(ContextCompat.getColor(act, R.color.appColorPrimary))
                        b.setPositiveButtonResId(R.string.ensure) { dialog, _ ->
                            if (needSubmitApplyInfo) {
                                // The form receives the assignment id, and signUp runs only when
                                // it reports back a non-null map, so leaving the form without a
                                // result leaves the user unregistered.
                                IntellijCall.create("submit", "/applyInfo").let { call ->
                                    call.withParam("courseAssignmentId", courseAssignmentId)
                                    call.call(act, object : Callback {
                                        override fun onResult(map: MutableMap<String, Any>?) {
                                            //成功填写了报名信息，那么还需要检查报名名额、是否需审核
                                            if (map != null) {
                                                signUp(act, courseAssignmentId, callback)
                                            }
                                        }
                                    })
                                }
                            } else {
                                signUp(act, courseAssignmentId, callback)
                            }
                            // Dismissal happens right after the route call or the signUp coroutine
                            // is started, not after either finishes.
                            dialog.dismiss()
                        }
                        // Cancelling only closes the dialog; the callback is never called.
                        b.setNegativeLabel(getStringById(R.string.cancel))
                        b
                    }.create().show()
                } else {
                    signUp(act, courseAssignmentId, callback = callback)
                }
            }
        }
    }

    /**
     * Reports (isSuccess, audit flag, coursePersonId) in that order.
     */
    private fun signUp(act: Activity, courseAssignmentId: Long, callback: (isSuccess:Boolean?,isNeedApply: Boolean?, coursePersonId: Long?) -> Unit) {
        if (act is AppCompatActivity) {
            act.lifecycleScope.launch(Dispatchers.Main) {
                val available = DiscoverApi.fetchPublicClassAvailable(courseAssignmentId)
                //是否还有剩余名额
                if (available == null) {
                    callback(null, null, null)
                } else {
                    if (!available) {
                        callback(false, null, null)
                    } else {
                        //发起报名
                        val dto = DiscoverApi.fetchSignUp(courseAssignmentId)
                        // A missing response means the result is unknown, so all three values are
                        // null. Without an audit flag, the audit flag and course person id are null.
                        if (dto == null) {
                            callback(null, null, null)
                        } else if (dto.isNeedApply != null) {
                            callback(true, dto.isNeedApply, dto.coursePersonId)
                        } else {
                            callback(true, null, null)
                        }
                    }
                }
            }
        }
    }

}
