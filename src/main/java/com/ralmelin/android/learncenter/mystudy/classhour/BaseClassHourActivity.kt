/*
 * Provides the shared loading flow for class-hour screens. initData calls loadClassHour, which
 * fetches the class hour named by the intent extras and hands it to the subclass's showClassHour.
 * When the screen was opened with the show-next flag, it first asks whether a next class hour is
 * available. It then sets up the subclass's action view as a button that goes through
 * ClassHourDispatcher.
 */
package com.ralmelin.android.learncenter.mystudy.classhour

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.ui.DefaultUIActivity
import com.ralmelin.android.ui.ext.handleStdDefaultUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseClassHourActivity : DefaultUIActivity() {

    /**
     * Returns 0 when the extra is missing.
     */
    protected fun getClassHourId(): Long {
        return intent.getLongExtra("__class_hour_id__", 0L)
    }

    protected fun isNeedShowNext(): Boolean {
        return intent.getBooleanExtra("__need_show_next__", false)
    }
    
    /**
     * When no public-class extra was passed, the value falls back to the show-next flag.
     */
    protected fun isNotPublicClass(): Boolean {
        val defaultValue = isNeedShowNext()
        return intent.getBooleanExtra("__not_public_class__", defaultValue)
    }

    /**
     * The same values read as properties (classHourId, isNeedShowNext, isNotPublicClass), the form
     * most class-hour screens use; Java and the other screens call the functions above.
     */
    protected val classHourId: Long
        @JvmName("classHourIdValue") get() = getClassHourId()

    protected val isNeedShowNext: Boolean
        @JvmName("isNeedShowNextValue") get() = isNeedShowNext()

    protected val isNotPublicClass: Boolean
        @JvmName("isNotPublicClassValue") get() = isNotPublicClass()

    abstract fun getActionView(): View?
    
    var learnButtonShown = false


    override fun initData() {
        super.initData()
        loadClassHour()
    }

    /**
     * Shows the loading view before the class hour is requested.
     */
    protected fun beforeLoadClassHour() {
        showLoading()
    }

    open fun loadClassHour() {
        lifecycleScope.launch(Dispatchers.Main) {
            val classHour =
                handleStdDefaultUI(this@BaseClassHourActivity, {
                    CourseApi.getClassHourInfoRaw(
                        getClassHourId(),
                        isNotPublicClass()
                    )
                }, false)
                    ?: return@launch
            // A null result from handleStdDefaultUI has already ended the load above. Without
            // show-next, the class hour is shown with no action-view setup.
            if (!isNeedShowNext()) {
                showClassHour(classHour)
                return@launch
            }
            // The result is compared with == true, so null counts as unavailable.
            val nextAvailable = CourseApi.isNextClassHourAvailable(getClassHourId())
            learnButtonShown = nextAvailable == true
            val actionView = getActionView()
            if (actionView != null) {
                // Visible only when a next class hour is available and isLearn is not 0. For
                // example, nextAvailable true with isLearn 0 gives GONE, and nextAvailable null
                // gives GONE.
                actionView.visibility =
                    if (nextAvailable == true) {
                        if (classHour.isLearn == 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    } else View.GONE
                actionView.setOnClickListener {
                    // The button ignores taps for 1000 ms after a click, so a quick second tap
                    // does not call the dispatcher again.
                    actionView.isClickable = false
                    ClassHourDispatcher.goToClassHour(
                        this@BaseClassHourActivity,
                        getClassHourId(),
                        true,
                        needShowNext = true,
                        notPublicClass = isNotPublicClass()
                    )
                    actionView.postDelayed({
                        actionView.isClickable = true
                    }, 1000)
                }
            }
            showClassHour(classHour)
        }
    }

    abstract fun showClassHour(classHour: ClassHour)
}
