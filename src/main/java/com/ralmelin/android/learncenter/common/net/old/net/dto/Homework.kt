/*
 * Holds the data for one homework or test item: its id, lesson name, description, attachments,
 * status, score, submit type and content, material and score remark. It can be serialized with
 * Java serialization.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto

import java.io.Serializable

data class Homework(
    val homeworkId: Long,       // 作业ID
    val lessonName: String?,    // 所属课程名称
    val description: String?,   // 作业/测试描述
    val attachList: ArrayList<Accessory>?,  // 作业/测试附件列表
    val status: Int,            // 作业/测试状态
    val score: Int?,            // 作业得分/测试题目得分
    val submitType: Int,        // 作业/测试提交方式
    val content: String?,       // 提交时填写的内容
    val material: Material?,    // 作业/测试资料
    val scoreRemark: String?    // 未得分描述
): Serializable {
    companion object {
        /**
         * A fixed version id keeps data stored earlier readable after the class changes.
         */
        private const val serialVersionUID = 1L
    }
}
