/*
 * Initialises the app's shared UI and utility libraries at startup. Frame and Utils are set up
 * first, then foreground and background changes are logged, and an activity lifecycle callback
 * gives each new activity a white immersion status bar and logs every lifecycle step. It then
 * configures the image picker, puts toasts near the screen centre, and sets the default header and
 * footer for every SmartRefreshLayout.
 */
package com.pelvatec.android.ralmelin.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.zalrirex.student.R
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.smart.android.imagepickerlib.ImagePicker
import com.smart.android.imagepickerlib.loader.ImageLoader
import com.smart.android.imagepickerlib.view.CropImageView
import com.smart.android.utils.AppFrontBackHelper
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.Logger
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.Utility
import com.smart.android.utils.Utils
import com.talverio.android.user.Frame
import com.ralmelin.android.ui.DefaultPullRefreshHeader
import com.pelvatec.android.ralmelin.AppContext
import map.android.com.lib.ui.FileLookTXActivity

fun AppContext.initUtils() {
    Frame.getInstance().init(this)
    Utils.init(this, true)
    // The listener only logs; it has no effect on app state.
    AppFrontBackHelper().register(this, object : AppFrontBackHelper.OnAppStatusListener {
        override fun onFront() {
            Logger.d("AppFrontBackHelper=====应用切到前台处理")
        }

        override fun onBack() {
            Logger.d("AppFrontBackHelper=====应用切到后台处理")
        }
    })
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Every page except the file viewer gets the white immersion bar
            val immersion = if (activity is FileLookTXActivity) null else activity
            // A null value skips the block, so the file viewer keeps its own status bar styling.
            immersion?.apply {
                ImmersionBar.with(this).run {
                    statusBarColor(R.color.white)
                    init()
                }
            }
            Logger.d(activity::class.java.name + " ->  onCreated()")
        }

        override fun onActivityDestroyed(activity: Activity) {
            Logger.d(activity::class.java.name + " ->  onDestroyed()")
        }

        override fun onActivityPaused(activity: Activity) {
            Logger.d(activity::class.java.name + " ->  onPaused()")
        }

        override fun onActivityResumed(activity: Activity) {
            Logger.d(activity::class.java.name + " ->  onResumed()")
        }

        override fun onActivityStarted(activity: Activity) {
            Logger.d(activity::class.java.name + " ->  onStarted()")
        }

        override fun onActivityStopped(activity: Activity) {
            Logger.d(activity::class.java.name + " ->  onStopped()")
        }

        // Saving instance state is the one callback that is not logged.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    })
    initImagePicker()
    // Toasts are centred and pushed 100 dp down, converted to pixels for this device's density.
    ToastUtils.setGravity(Gravity.CENTER, 0, DisplayUtil.dpToPx(this, 100))
    // These creators are static defaults, so they only affect refresh layouts created after this
    // call; each one builds a DefaultPullRefreshHeader and a ClassicsFooter for its own context.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, _ ->
        DefaultPullRefreshHeader(context)
    })
    SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, _ ->
        ClassicsFooter(context)
    })

}

/**
 * Configures the singleton ImagePicker for single selection without cropping.
 */
private fun AppContext.initImagePicker() {
    ImagePicker.getInstance().apply {
        imageLoader = object : ImageLoader {
            override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
                // Loads through the application context instead of the activity and ignores width
                // and height; the local path is turned into a file URL first.
                com.smart.android.image.ImageLoader.load(applicationContext, Utility.toFileUrl(path), imageView)
            }
        }
        isMultiMode = false
        isCrop = false //关闭裁剪功能
        isSaveRectangle = true
        selectLimit = 9 //选中数量限制
        style = CropImageView.Style.RECTANGLE//裁剪框的形状
        // The crop box and output sizes stay set even though cropping is turned off above.
        focusWidth = 800 //裁剪框的宽度
        focusHeight = 800 //裁剪框的高度
        outPutX = 1000 //保存文件的宽度
        outPutY = 1000 //保存文件的高度
    }
}
