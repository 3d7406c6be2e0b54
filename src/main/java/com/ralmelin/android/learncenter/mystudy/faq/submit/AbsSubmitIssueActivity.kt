/*
 * Base screen for writing a question: the user types text, attaches up to six uploaded pictures
 * and chooses a single category before a subclass's submitIssue sends them. initView sets up the
 * toolbar button, the length indicator, the picture grid, the category tags and the loading
 * dialog. initData loads the categories in a coroutine and checks the first one. Adding a picture
 * runs through requestCameraPermission, showPickDialog, TakePicturePicker and onTakeFinish, which
 * uploads the files and appends each URL to pictureUrls, the list the grid shows. submit validates
 * the text and the checked category before handing them on.
 */
package com.ralmelin.android.learncenter.mystudy.faq.submit

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.dialog.ActionSheetDialog
import com.smart.android.dialog.LoadingDialog
import com.smart.android.rxpermission.RxPermissions
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.ToastUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.learncenter.R
import com.talverio.android.user.net.XZNetClient
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.adapter.CommonImageGridAdapter
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.net.IFAQApi
import com.ralmelin.android.learncenter.mystudy.faq.util.EditTextIndicatorHelper
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_submit_issue.*
import kotlinx.coroutines.launch

abstract class AbsSubmitIssueActivity : BaseActivity(), TakePicturePicker.OnTakeFinishListener {

    /**
     * Shows pictureUrls in the grid and is told about each insert as an upload finishes.
     */
    private var imageAdapter: CommonImageGridAdapter? = null
    /**
     * Built once over categories; it must exist before initData's coroutine calls
     * notifyDataChanged on it.
     */
    private var tagAdapter: PerformanceAdapter? = null
    private var tagLayout: TagFlowLayout? = null

    /**
     * 照片 urls
     */
    private val pictureUrls = ArrayList<String>()
    /**
     * Backs the tag layout. The tag click handler keeps at most one item checked, and submit reads
     * the checked one.
     */
    private val categories = ArrayList<CategoryDTO>()

    /**
     * Created on the first pick dialog and released in onDestroy.
     */
    private var picturePicker: TakePicturePicker? = null
    private var uploadingDialog: LoadingDialog? = null

    /**
     * Reuses one picker and limits its selection to the free slots out of six. It then offers the
     * camera at index 0 or the gallery at index 1.
     */
    private fun showPickDialog() {
        if (picturePicker == null) {
            picturePicker = TakePicturePicker().apply {
                setOnTakeFinishListener(this@AbsSubmitIssueActivity)
            }
        }
        // With 4 pictures attached, for example, at most 6 - 4 = 2 more can be chosen. The limit
        // is set on the class, not on this picker instance.
        TakePicturePicker.maxPhotoCount = 6 - pictureUrls.size

        ActionSheetDialog.Builder(this)
                .setItems(arrayOf(getStringById(R.string.take_photo), getStringById(R.string.gallery)))
                .setItemClickListener(DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    when (which) {
                        0 -> {
                            // The picker exists because it was created above. Its results come
                            // back through onActivityResult.
                            picturePicker!!.takePhoto(activity)
                        }
                        1 -> {
                            picturePicker!!.pickImages(activity, null, false)
                        }
                    }
                })
                .create()
                .show()
    }

    /**
     * An empty selection is ignored. Otherwise the dialog shows during the upload, and each key
     * the callback delivers becomes a URL that is appended to pictureUrls and inserted into the
     * grid.
     */
    override fun onTakeFinish(imagePaths: MutableList<String>) {
        if (imagePaths.isEmpty()) {
            return
        }

        // uploadingDialog is created in initView, so this depends on initView having run.
        uploadingDialog!!.show()

        val uploader = XZNetClient.getInstance()
        uploader.uploadFiles(activity, imagePaths) { key ->
                    val url =
                            String.format(
                                    "%s/%s",
                                    "https://oss.example",
                                    key
                            )

                    pictureUrls.add(url)
                    // The insert goes at the new last index; the third URL, for example, goes to
                    // position 2.
                    imageAdapter!!.notifyItemInserted(pictureUrls.size - 1)

                    uploadingDialog!!.hide()
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_submit_issue
    }

    override fun initData() {
        super.initData()

        // Any exception from the request is swallowed as a null result, which leaves categories
        // unchanged.
        lifecycleScope.launch {
            val result = try {
                FAQApi.getBaseRetrofit().create(IFAQApi::class.java)
                        .categoryList().body()
            } catch (e: Exception) {
                null
            }

            // Only a non-null array replaces the list. The first category is pre-checked so submit
            // has a default, and the tags are then redrawn.
            result?.data?.array?.let {
                categories.clear()
                categories.addAll(it)
                if (categories.isNotEmpty()) {
                    categories[0].isChecked = true
                }
                tagAdapter!!.notifyDataChanged()
            }
        }
    }

    override fun initView() {
        super.initView()

        initToolbar()
        setTitle(R.string.faq_submit_issue)

        setNextTextRes(R.string.submit_issue_done)
        setNextButtonsVisible(true)
        // The toolbar's next button runs submit's validation.
        setNextClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                this@AbsSubmitIssueActivity.submit()
            }
        })

        tagLayout = findViewById(R.id.tag_layout)

        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Re-measures the field after each edit, so its laid-out size follows the text.
                etContent.requestLayout()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Ties a length counter for the content field to tv_indicator.
        EditTextIndicatorHelper.addLengthIndicator(etContent, findViewById<TextView>(R.id.tv_indicator))

        initTagAndImageViews()

        uploadingDialog = LoadingDialog(this)
    }


    /**
     * Checks run in order: empty text, text empty after trimming, fewer than 5 characters, then no
     * checked category. Each failure shows a toast and returns without calling submitIssue.
     */
    private fun submit() {
        if (TextUtils.isEmpty(etContent.text)) {
            showToast(etContent.hint)
            return
        }
        // Trims every character at or below a space, so control characters go as well. For
        // example, "  abc " becomes "abc", which then fails the 5-character minimum.
        val content = etContent.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            showToast(etContent.hint)
            return
        }

        if (content.length < 5) {
            ToastUtils.show(getString(R.string.input_x_letters_at_least, 5.toString()))
            return
        }


        var categoryId: Long = 0
        // Scans every category; if several were checked the last would win, though the click
        // handler keeps at most one.
        for (item in categories) {
            if (item.isChecked) { //单选逻辑，只存在一个
                categoryId = item.issueCategoryId
            }
        }
        // 0 stays when nothing is checked, and any id of 0 or less counts as no selection.
        if (categoryId <= 0) {
            showToastRes(R.string.please_select_category)
            return
        }

        submitIssue(content, pictureUrls, categoryId)
    }

    /**
     * Subclasses send the question here. content is trimmed and at least 5 characters long,
     * pictures holds the uploaded URLs, and categoryId is positive.
     */
    abstract fun submitIssue(content: String, pictures: List<String>, categoryId: Long)


    private fun initTagAndImageViews() {
        // Three columns, with the grid sized to its content and not scrolling on its own inside
        // the page.
        rvPics.layoutManager = GridLayoutManager(this, 3)
        rvPics.setHasFixedSize(true)
        rvPics.isNestedScrollingEnabled = false

        // Cell size is the screen width minus 72dp, split over three columns. On a 1080px screen
        // at density 3 this gives (1080 - 216) / 3 = 288px.
        val perSpace: Int = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 72)) / 3

        imageAdapter = CommonImageGridAdapter(
                pictureUrls,
                object : CommonImageGridAdapter.OnAddListener {
                    override fun onAdd() {
                        // Tapping the add cell starts the permission request, which on success
                        // opens the pick dialog.
                        requestCameraPermission()
                    }

                    override fun onRemove(position: Int) {
                    }
                },
                perSpace,
                false
        )
        rvPics.adapter = imageAdapter

        // The adapter is created only once, so the tag layout stays bound to the same categories
        // list.
        if (tagAdapter == null) {
            tagAdapter = PerformanceAdapter(categories)
            tagLayout!!.adapter = tagAdapter
        }
        tagLayout!!.setOnTagClickListener(object: TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // Unchecks every other category and toggles the tapped one, so at most one stays
                // checked. Tapping the checked one clears the selection, and submit then asks for
                // a category.
                val select = categories[position]
                for (item in categories) {
                    if (item.issueCategoryId != select.issueCategoryId) {
                        item.isChecked = false
                    }
                }
                select.isChecked = !select.isChecked
                tagAdapter!!.notifyDataChanged()
                return false
            }
        })
    }


    /**
     * RxPermissions is created on first use. The request is disposed at ON_DESTROY; only a grant
     * opens the pick dialog, and a denial does nothing.
     */
    fun requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        rxPermissions!!
                .request(Manifest.permission.CAMERA)
                .`as`(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                        this,
                                        Lifecycle.Event.ON_DESTROY
                                )
                        )
                )
                .subscribe(
                        Consumer {
                            if (it) {
                                showPickDialog()
                            }
                        }
                )
    }


    private var rxPermissions: RxPermissions? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the picker can finish a camera or gallery selection and call
        // onTakeFinish.
        picturePicker?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and detaches the listener, so the picker no longer calls back into
        // this destroyed activity.
        uploadingDialog?.dismiss()
        picturePicker?.let {
            it.setOnTakeFinishListener(null)
            picturePicker = null
        }
    }


    /**
     * 问题类型 适配器
     */
    inner class PerformanceAdapter(list: MutableList<CategoryDTO>?) :
        TagAdapter<CategoryDTO>(list) {
        /**
         * Inflates a new view for each tag and styles it from the item's current isChecked value.
         */
        override fun getView(parent: FlowLayout, position: Int, selectedItem: CategoryDTO?): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.elec_item_tag_choose, null)
                .apply {
                    bindViewHolder(PerformanceViewHolder(this), position)
                }
        }

        fun bindViewHolder(holder: PerformanceViewHolder, position: Int) {
            val item = getItem(position)!!
            holder.tagText.text = item.name

            // Checked and unchecked items get different backgrounds and text colors, so
            // notifyDataChanged shows the current selection.
            if (item.isChecked) {
                holder.tagText
                    .setBackgroundResource(R.drawable.drawable_stroke_app_bg_app_radius_30)
                holder.tagText.setTextColor(ContextCompat.getColor(activity, R.color.white))
            } else {
                holder.tagText
                    .setBackgroundResource(R.drawable.drawable_stroke_c9_bg_white_radius_30)
                holder.tagText.setTextColor(ContextCompat.getColor(activity, R.color.color_99))
            }
        }
    }

    /**
     * Wraps an inflated tag view to reach its tv_tag TextView; here it is only created inside
     * getView.
     */
    inner class PerformanceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)
    }
}
