/*
 * Shows the sign-up information form for a course assignment, prefilled from the cached user, and
 * submits it. initData loads the template through handleStdApplyInfoDefaultUI, which turns each
 * failure into an error, bad-network or empty state, and fills formItems, the list the adapter
 * holds from initView. Submitting validates, posts the items as JSON and, on success, delivers a
 * result under the launch request code, writes the values back into the user and finishes.
 */
package com.ralmelin.android.learncenter.discover.submit

import com.smart.android.net.StdListResponse
import com.ralmelin.android.ui.IDefaultUIOperator
import retrofit2.Response
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.net.NetUtils
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.GlobalInfo
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.ui.DefaultUIActivity
import com.pelvatec.android.router.core.Router
import kotlinx.coroutines.launch

/**
 * Exceptions and non-2xx responses show the error state; a missing body, isSuccess false or a null
 * array show bad-network; all return null, as does a null data object. An empty array shows the
 * empty state and returns an empty list, so callers can tell "no items" from "failed".
 */
suspend fun <ResponseT : Any> handleStdApplyInfoDefaultUI(
    operator: IDefaultUIOperator,
    needToDefaultPageIfEmpty : Boolean? = true,
    function: suspend () -> Response<StdListResponse<ResponseT>>
): List<ResponseT>? {
    val response: Response<StdListResponse<ResponseT>> = try {
        function()
    } catch (e: Exception) {
        operator.showError()
        return null
    }
    if (!response.isSuccessful) {
        operator.showError()
        return null
    }
    val body = response.body() ?: run {
        operator.showBadNet()
        return null
    }
    if (!body.isSuccess) {
        operator.showBadNet()
        return null
    }
    if (needToDefaultPageIfEmpty == true) {
        operator.showContent()
    }
    return body.data?.let { data ->
        val list = data.array
        if (list == null) {
            operator.showBadNet()
            return null
        }
        if (list.isNotEmpty()) {
            if (needToDefaultPageIfEmpty == true){
                operator.showContent()
            }
           return list
        } else {
            operator.showEmpty()
           return arrayListOf()
        }
    }
}

/**
 * Keeps at most lenth characters, e.g. "abcdef".cut(3) is "abc"; shorter strings come back
 * unchanged.
 */
fun String.cut(lenth:Int = 30): String {
    return if (this.length>lenth){
        this.substring(0, lenth)
    }else this
}

class SubmitApplyInfoActivity : DefaultUIActivity() {
    /**
     * The adapter holds this same list, so it is refilled in place and followed by a notify call
     * rather than reassigned.
     */
    private val formItems: MutableList<FormTemplateVO> = mutableListOf()
    private var adapter: SubmitApplyInfoAdapter? = null

    /**
     * Gives -1 when the extra is absent, and that -1 is sent to the template request as is.
     */
    private fun getIdExtra(): Long {
        return intent.getLongExtra("id", -1)
    }

    private fun getRequestCodeExtra(): Int {
        return intent.getIntExtra("intData", -1)
    }

    override fun getLayoutId() = R.layout.activity_submit_apply_info
    override fun initData() {
        super.initData()
        //获取信息模板
        lifecycleScope.launch {
            // A null result leaves formItems untouched; the failure state is already shown.
            handleStdApplyInfoDefaultUI(this@SubmitApplyInfoActivity) {
                DiscoverApi.getDiscoverApi()!!.applyInfoTemplate(
                    getIdExtra()
                )
            }?.let {
                val visibleItems = it.map { ftd ->
                    ftd.transform().apply {
                        val user = GlobalInfo.getInstance()?.user
                        // text is displayed and value submitted; they differ for 101 (sexStr
                        // shown, sex submitted) and 103 (areaName shown, last of areaCodes
                        // submitted). Other types, including 100, and missing fields start as "".
                        text = when (type) {
                            101 -> user?.sexStr?.cut()
                            102 -> user?.phone?.cut()
                            103 -> user?.areaName?.cut()
                            104 -> user?.office?.cut()
                            105 -> user?.depart?.cut()
                            106 -> user?.position?.cut()
                            107 -> user?.address?.cut()
                            108 -> user?.email?.cut()
                            109 -> user?.qq?.cut()
                            110 -> user?.weChat?.cut()
                            else -> ""
                        } ?: ""
                        value = when (type) {
                            101 -> user?.sex?.toString()?.cut()
                            102 -> user?.phone?.cut()
                            103 -> user?.areaCodes?.takeIf { it.isNotEmpty() }?.lastOrNull()?.cut()
                            104 -> user?.office?.cut()
                            105 -> user?.depart?.cut()
                            106 -> user?.position?.cut()
                            107 -> user?.address?.cut()
                            108 -> user?.email?.cut()
                            109 -> user?.qq?.cut()
                            110 -> user?.weChat?.cut()
                            else -> null
                        } ?: ""
                    }
                }.filter { it.visible }
                // An empty result keeps the current items
                if (visibleItems.isNotEmpty()) {
                    formItems.clear()
                    formItems.addAll(visibleItems)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initView() {
        AndroidBug54971Workaround.assistView(findViewById(R.id.root))
        super.initView()
        setTitle(R.string.public_class_apply_info)
        setBackEnabled(false)
        val rv = findViewById<RecyclerView>(R.id.rvInfos)
        adapter = SubmitApplyInfoAdapter(formItems).apply {
            rv.adapter = this
        }
        rv.layoutManager = LinearLayoutManager(this@SubmitApplyInfoActivity)
        val btnSubmit = findViewById<Button>(R.id.btnSubmit)
        // Each tap makes the button unclickable until the postDelayed below restores it after 1000
        // ms, whether or not the request has finished.
        btnSubmit.setOnClickListener {
            it.isClickable = false
            lifecycleScope.launch {
                // Null from validation means a toast was already shown, so nothing is sent.
                validateAndCollectForm()?.let { formSubmitData ->
                    showLoadingDialog()
                    val result = try {
                        val response = DiscoverApi.getDiscoverApi()!!.addSignInfo(NetUtils.getGson().toJson(formSubmitData))
                            .body()
                        // A null body or a thrown exception counts as failure, which only closes
                        // the loading dialog and keeps the form open.
                        response?.isSuccess ?: false
                    } catch (e: Exception) {
                        false
                    }
                    dismissLoadingDialog()
                    if (result) {
                        Router.deliverResult(getRequestCodeExtra(), mapOf<String, Any>())
                        val user = GlobalInfo.getInstance().user
                        // Type 100 updates the name though it is never prefilled; 101 is stored
                        // only when the value parses as an int; 103 splits the display text on
                        // spaces into areaNames and keeps the one submitted code.
                        formItems.forEach { ftv ->
                            when (ftv.type) {
                                100 -> user?.name = ftv.value
                                101 -> ftv.value.toIntOrNull()?.let { user?.sex = it }
                                102 -> user?.phone = ftv.value
                                103 -> {
                                    user?.areaNames = ftv.text.split(" ")
                                    user?.areaCode = ftv.value
                                    user?.areaCodes = listOf(ftv.value)
                                }
                                104 -> user?.office = ftv.value
                                105 -> user?.depart = ftv.value
                                106 -> user?.position = ftv.value
                                107 -> user?.address = ftv.value
                                108 -> user?.email = ftv.value
                                109 -> user?.qq = ftv.value
                                110 -> user?.weChat = ftv.value
                            }
                        }
                        GlobalInfo.getInstance().user = user
                        finish()
                    }
                }
            }
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    /**
     * Checks items in list order and stops at the first failure with one toast. Required items
     * need a non-blank trimmed value, and a required type-102 item must be 1 followed by exactly
     * ten digits, so "12345" fails. Optional items skip both checks.
     */
    private fun validateAndCollectForm(): List<FormSubmitDTO>? {
        formItems.forEach {
            val textValue = it.value.trim()
            if (TextUtils.isEmpty(textValue) && !it.optional) {
                ToastUtils.show(getString(R.string.form_item_no_input, it.name))
                return null
            }
            if (it.type == 102 && !it.optional) {
                if ("""^1\d{10}$""".toRegex().matches(textValue).not()) {
                    ToastUtils.showShort(R.string.phone_format_error)
                    return null
                }
            }
        }
        return formItems.mapIndexed { _, ftv -> ftv.formSubmitDTO }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, courseAssignmentId: Long, requestCode: Int) {
            val intent = Intent(context, SubmitApplyInfoActivity::class.java)
            intent.putExtra("id", courseAssignmentId)
            intent.putExtra("intData", requestCode)
            context.startActivity(intent)
        }
    }
}
