/*
 * Shows a list of image paths as full-screen pages that swipe horizontally, with a "current/total"
 * counter in the toolbar title. The companion start method puts the paths and the start index into
 * the intent extras "str" and "index". initData reads them back and closes the screen if the list
 * is missing. It then builds a horizontal RecyclerView that snaps page by page and refreshes the
 * counter whenever scrolling settles.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.document

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.image.ImageLoader
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import java.util.Locale

class BigPictureViewerActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_big_ppt_picture_viewer

    override fun initData() {
        super.initData()
        // Without the path list there is nothing to show, so the activity finishes at once.
        val imgLst = intent.getStringArrayListExtra("str")
        if (imgLst == null) {
            finish()
            return
        }
        // Falls back to the first page when no index extra was supplied.
        val startIndex = intent.getIntExtra("index", 0)
        val picCount = imgLst.size
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        val adapter = PictureAdapter(imgLst)
        recyclerView.adapter = adapter
        // Snapping makes every fling come to rest on exactly one page, so the first visible item
        // is the page the user is looking at.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.scrollToPosition(startIndex)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Refresh the page counter once scrolling has settled
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, resting on position 2 of 5 images gives the title "3/5".
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    setTitleText("%d/%d".format(Locale.getDefault(), findFirstVisibleItemPosition + 1, picCount))
                }
            }
        })
        // The scroll listener only reacts once a scroll settles, so the counter for the opening
        // page is set here, e.g. startIndex 0 with 4 paths gives "1/4".
        setTitleText("%d/%d".format(Locale.getDefault(), startIndex + 1, picCount))
    }

    override fun initView() {
        super.initView()
        setTitleColor(R.color.white)
        setNavigationIconRes(R.drawable.image_back_white)
        setToolbarBackground(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * A black status bar matches the black toolbar, and dark-mode handling adjusts the status bar
     * icons to stay visible.
     */
    override fun configImmersionBar(bar: ImmersionBar) {
        super.configImmersionBar(bar)
        bar.autoDarkModeEnable(true)
        bar.statusBarColorInt(ContextCompat.getColor(this, R.color.black))
    }

    private class PictureAdapter(private val imagePaths:List<String>): RecyclerView.Adapter<PictureHolder>() {


        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val path = imagePaths[position]
            // Recycled holders reuse their PhotoView, so every bind loads the image for the new
            // position.
            ImageLoader.loadImage(holder.photoView.context, path, holder.photoView)
        }

        override fun getItemCount(): Int {
            return imagePaths.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_document_ppt_big, parent, false)
            return PictureHolder(inflate)
        }
    }

    private class PictureHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The root of the inflated item layout must be a PhotoView, otherwise this cast throws.
         */
        val photoView = itemView as PhotoView
    }

    companion object {

        fun start(context: Context, paths: List<String>, startIndex: Int) {
            val intent = Intent(context, BigPictureViewerActivity::class.java)
            // putStringArrayListExtra only accepts an ArrayList, so any other List is copied into
            // one first.
            if (paths is ArrayList<String>) {
                intent.putStringArrayListExtra("str",paths)
            } else {
                intent.putStringArrayListExtra("str",ArrayList(paths))
            }
            intent.putExtra("index", startIndex)
            context.startActivity(intent)
        }
    }
}
