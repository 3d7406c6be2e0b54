/*
 * Shows one document-type class hour. When showClassHour receives the ClassHour, any image list
 * becomes a horizontal, page-snapping gallery with previous and next arrows. The description is
 * rendered as rich text in a WebView inflated lazily from a ViewStub. Before data arrives,
 * initView sets up the question-list entrance: a stored setting decides whether the next button or
 * a floating button opens it, and a dismissible tip may appear. The classHour field is shared
 * between showClassHour and the click handlers, and an unlearned hour is reported as learned once
 * shown.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.document

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.smart.android.image.ImageLoader
import com.smart.android.ui.web.LollipopFixedWebView
import com.talverio.android.learncenter.R
import com.talverio.android.user.storage.AppData
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.util.WebViewHelper
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *- 文档类
 */
class ClassHourDocumentActivity : BaseClassHourActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, classHourId: Long, showNextButton: Boolean, isNotPublicClass: Boolean) {
            // Packs the three arguments as extras under these keys and starts the activity from
            // the caller's context.
            val intent = Intent(context, ClassHourDocumentActivity::class.java)
            intent.putExtra("__class_hour_id__", classHourId)
            intent.putExtra("__need_show_next__", showNextButton)
            intent.putExtra("__not_public_class__", isNotPublicClass)
            context.startActivity(intent)
        }
    }
    /**
     * Assigned only in showClassHour; openQuestionList and submitLearnStatus read it, so they
     * depend on that call having happened.
     */
    private lateinit var classHour: ClassHour
    /**
     * Set only when the ViewStub is first inflated with non-empty content; later setupRichText
     * calls reuse it instead of the stub.
     */
    private lateinit var richTextLayout: View
    /**
     * Index of the gallery page the arrows step from, kept in sync both by the scroll listener and
     * by the arrow clicks themselves.
     */
    private var currentPosition = 0

    override fun getLayoutId(): Int = R.layout.activity_class_hour_document

    override fun getActionView(): View {
        return findViewById(R.id.btnNext)
    }

    override fun initView() {
        super.initView()
        setupEntranceViews()
    }

    private fun setupEntranceViews() {
        // When the FAQ button is closed, the question list moves onto the next button and the
        // floating button is hidden; otherwise the floating button carries it.
        var isclose:Boolean=AppData.instance.isFaqButtonClosed;
        if(isclose)
        {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {

                    // An id of 0 means no class hour is known yet, so the tap is ignored.
                    if(getClassHourId()==0L)
                        return
                    openQuestionList()
                }
            })
            val fabtn=findViewById<ImageView>(R.id.fabtn)
            fabtn.visibility= View.GONE
        }
        else
        {
            // The floating entrance is shown only for non-public classes, though its click
            // listener is attached either way.
            if(!isNotPublicClass())
            {
               var fabtn=findViewById<ImageView>(R.id.fabtn)
                fabtn.visibility=View.GONE

            }
            else
            {
                val fabtn=findViewById<ImageView>(R.id.fabtn)
                fabtn.visibility=View.VISIBLE
            }
            val fabButton = findViewById<ImageView>(R.id.fabtn)
            fabButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Disabling clicks and re-enabling them after 1000 ms drops repeated taps
                    // within one second; the same pattern recurs on every button in this class.
                    fabButton.setClickable(false)
                    if(getClassHourId()!=0L)
                     openQuestionList()
                    fabButton.postDelayed({
                        kotlin.run { fabButton.setClickable(true) }
                    }, 1000)
                }
            })
        }


        // The tip shows only while the shared ElecData flag is still set and the floating entrance
        // is in use, and then only for non-public classes.
        if (ElecData.DEFAULT.isBtnTipShow && !isclose) {
            val layout=findViewById<LinearLayout>(R.id.lltip)
            if(!isNotPublicClass())
            {
                layout.visibility= View.GONE

            }
            else
            {
                layout.visibility= View.VISIBLE
            }
            var btnclose=findViewById<Button>(R.id.btnclose)
            btnclose.setOnClickListener (object :View.OnClickListener{
                override fun onClick(v: View?) {
                    btnclose.setClickable(false)
                    // Clearing the shared flag keeps the tip hidden the next time this setup runs.
                    ElecData.DEFAULT.isBtnTipShow = false
                    val layout=findViewById<LinearLayout>(R.id.lltip)
                    layout.visibility= View.GONE
                    btnclose.postDelayed({
                        kotlin.run { btnclose.setClickable(true) }
                    }, 1000);
                }
            })
        } else {
            val layout=findViewById<LinearLayout>(R.id.lltip)
            layout.visibility= View.GONE

        }

    }

    private fun openQuestionList() {
        // Guards against taps that arrive before showClassHour has assigned the class hour.
        if (!::classHour.isInitialized) return
        RouterDispatcher.openClassHourQuestionList(
                this,
                classHourId,
                classHour.courseTemplateId,
                classHour.name)
    }

    private fun submitLearnStatus(){
        // Reports progress only for hours whose isLearn is 0 and only when the next button is
        // wanted; otherwise nothing is sent.
        if(isNeedShowNext() && classHour.isLearn==0)
        lifecycleScope.launch(Dispatchers.Main) {
            if(CourseApi.submitClassHourLearnLesson(classHourId)){
                var button=findViewById<Button>(R.id.btnNext)
                // The next button is revealed only after a successful report, and only if
                // learnButtonShown and isNeedShowNext both still hold; a failed report leaves it
                // untouched.
                if(learnButtonShown && isNeedShowNext())
                    button.visibility=View.VISIBLE
                else
                    button.visibility=View.GONE
            }
        }
    }



    override fun showClassHour(classHour: ClassHour) {
        showContent()
        // openQuestionList reads classHour, so this assignment must come before any click can
        // reach it.
        this.classHour = classHour
        setTitleText(classHour.name)
        val urls = this.classHour.images
        // A non-empty image list selects the slide-gallery layout; null or empty hides the gallery
        // container entirely.
        if (urls != null && urls.isNotEmpty()) {
            // PPT 类型
            val urlSize = urls.size
            val frameLayout=findViewById<RelativeLayout>(R.id.rlPPTImages)
            frameLayout.visibility=View.VISIBLE
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            var recyclerView=findViewById<RecyclerView>(R.id.rvPPTImages)
            recyclerView.layoutManager=linearLayoutManager
            recyclerView.adapter=PictureAdapter(classHour.images)
            // 设置滑动模式 (像 ViewPager 那样)
            val snapHelper: SnapHelper = PagerSnapHelper()
            // PagerSnapHelper makes each swipe settle on exactly one image, so the first visible
            // position is the current slide.
            snapHelper.attachToRecyclerView(findViewById(R.id.rvPPTImages))
            setupPptControls(urlSize, linearLayoutManager)
        } else {
            val frameLayout=findViewById<RelativeLayout>(R.id.rlPPTImages)
            frameLayout.visibility=View.GONE
        }
        setupRichText(classHour.description,true)
        submitLearnStatus()
    }

    private fun setupRichText(content: String?,showRichText: Boolean) {
        // A ViewStub removes itself from the hierarchy when inflated, so a non-null lookup means
        // the rich text view has not been inflated yet.
        if(findViewById<ViewStub?  > ( R.id.vsRichText)!=null)
        {
            if (!TextUtils.isEmpty(content)) {

                // Inflation happens only for non-empty content; an empty description just hides
                // the stub and returns, leaving richTextLayout unset.
                richTextLayout = findViewById<ViewStub  > ( R.id.vsRichText ).inflate();
            } else {
                val  stubRichText = findViewById<ViewStub>(R.id.vsRichText)
                stubRichText.visibility = View.GONE
                return
            }
        }
        else{
            // Reached after a previous inflation, so richTextLayout is initialized and is simply
            // shown or hidden.
            if (!TextUtils.isEmpty(content) && showRichText) {
                richTextLayout.visibility=View.VISIBLE
            } else {
              richTextLayout.visibility=View.GONE
                return;
            }
        }

        // The only caller here passes true, so this branch is not taken from showClassHour.
        if (!showRichText) {
            richTextLayout.visibility = View.GONE
            return
        }
        val richTextView = richTextLayout.findViewById<LollipopFixedWebView>(R.id.wvRichText)
        WebViewHelper.setupWebView(richTextView)
        WebViewHelper.loadRichText(richTextView, content)
    }


    private fun setupPptControls(size: Int, layoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rvPPTImages).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Updating only when scrolling stops records the slide a swipe settled on, so
                    // the arrows continue from there.
                    currentPosition = layoutManager.findFirstVisibleItemPosition()
                }
            }
        })

         var mPrevious=findViewById<ImageView>(R.id.mPrevious)
         mPrevious.setOnClickListener (object: View.OnClickListener {
             override fun onClick(v: View?) {
                 mPrevious.setClickable(false)

                 // Clamped at the first slide: from position 0 a tap gives -1, which is reset to
                 // 0, so scrolling stays at the first image.
                 currentPosition--
                 if (currentPosition <= 0) {
                     currentPosition = 0
                 }
                 findViewById<RecyclerView>(R.id.rvPPTImages).scrollToPosition(currentPosition)
                 mPrevious.postDelayed({
                     kotlin.run { mPrevious.setClickable(true) }
                 }, 1000);
             }
         })

        var mNext= findViewById<ImageView>(R.id.mNext)
        mNext.setOnClickListener (object: View.OnClickListener {
            override fun onClick(v: View?) {
                mNext.setClickable(false)
                // Clamped at the last slide: with 5 images and currentPosition 4, a tap gives 5,
                // which is reset to 4.
                currentPosition++
                if (currentPosition >= size-1) {
                    currentPosition = size -1
                }

                findViewById<RecyclerView>(R.id.rvPPTImages).scrollToPosition(currentPosition)
                mNext.postDelayed({
                    kotlin.run { mNext.setClickable(true) }
                }, 1000);
            }
        })

    }


    /**
     * Binds each image URL to an item and opens the full-screen viewer at the tapped index.
     */
    private class PictureAdapter(private val images: MutableList<String>
    ) : RecyclerView.Adapter<PictureAdapter.PictureHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            val viewInflater = LayoutInflater.from(parent.context)
            val itemView = viewInflater.inflate(R.layout.layout_item_document_ppt, parent, false)
            return PictureHolder(itemView)
        }

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val itemData = images.get(position)
            ImageLoader.load( holder.image.context, itemData, holder.image)
            // Stores the adapter position on the image view under the lc_tag_id key.
            holder.image.setTag(R.integer.lc_tag_id, position)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    holder.itemView.setClickable(false)
                    // Passes a copy of the URL list so the viewer gets its own ArrayList, starting
                    // at this item's position.
                    BigPictureViewerActivity.start(v!!.context, ArrayList(images), position)
                    holder.itemView.postDelayed({
                        kotlin.run { holder.itemView.setClickable(true) }
                    }, 1000);
                }
            })
        }

        override fun getItemCount(): Int {
            return images.size
        }

        class PictureHolder( itemView: View)
            : RecyclerView.ViewHolder(itemView) {
              /**
               * The item layout's root must be an ImageView; any other root makes this cast throw
               * when a holder is created.
               */
              val image:ImageView=itemView as ImageView

        }


    }


}
