package com.ralmelin.android.learncenter.mystudy.classhour.practice

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * No-op implementation of every VideoAllCallBack method, so a subclass overrides only the
 * callbacks it needs. Being open, it is meant to be extended rather than used directly.
 */
open class VideoAllAdapter : VideoAllCallBack {
    override fun a(url: String?, vararg objects: Any?) {}
    override fun b(url: String?, vararg objects: Any?) {}
    override fun c(url: String?, vararg objects: Any?) {}
    override fun d(url: String?, vararg objects: Any?) {}
    override fun e(url: String?, vararg objects: Any?) {}
    override fun g(url: String?, vararg objects: Any?) {}
    override fun h(url: String?, vararg objects: Any?) {}
    override fun i(url: String?, vararg objects: Any?) {}
    override fun j(url: String?, vararg objects: Any?) {}
    override fun k(url: String?, vararg objects: Any?) {}
    override fun l(url: String?, vararg objects: Any?) {}
    override fun m(url: String?, vararg objects: Any?) {}
    override fun n(url: String?, vararg objects: Any?) {}
    override fun o(url: String?, vararg objects: Any?) {}
    override fun q(url: String?, vararg objects: Any?) {}
    override fun r(url: String?, vararg objects: Any?) {}
    override fun t(url: String?, vararg objects: Any?) {}
    override fun u(url: String?, vararg objects: Any?) {}
    override fun v(url: String?, vararg objects: Any?) {}
}
