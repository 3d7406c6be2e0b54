/*
 * Shows a public class list for one category by hosting PublicClassListFragment, reading the
 * category id, name and suggest flag from the intent extras that start writes. start launches the
 * screen for a result with request code 258, from a fragment or an activity. initView sets the
 * title and a top-right action that logs a tracking event and opens the apply-record list, then
 * places the fragment. onCreate sets a white status bar with dark text.
 */
package com.ralmelin.android.learncenter.discover.publist

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.mine.applyrecord.PublicClassApplyRecordListActivity
import com.ralmelin.android.ui.bury.addBury

class PublicClassListActivity:BaseActivity(){

    /**
     * A missing "id" extra reads as -1 and becomes null, matching start, which leaves the extra
     * out for a null categoryId; a real id of -1 would also become null.
     */
    private fun getCategoryId() = intent.getLongExtra("id", -1).run {
        if (this == -1L) null else this
    }

    /**
     * start always writes "str", so the discover_open_course fallback is used only when another
     * caller omits it.
     */
    private fun getCategoryName() = intent.getStringExtra("str").run {
        if (this == null) getStringById(R.string.discover_open_course)
        else this
    }

    private fun isSuggestExtra() = intent.getBooleanExtra("bool", false)

    override fun getLayoutId(): Int {
        return R.layout.activity_public_class
    }

    companion object {
        /**
         * When a fragment is given, it receives the result instead of the activity; when both are
         * null, nothing is launched.
         */
        fun start(activity: Activity?,fragment: Fragment?,categoryId: Long?,categoryName: String,isSuggest: Boolean) {
            val intent = Intent(activity, PublicClassListActivity::class.java)
            categoryId?.let {
                intent.putExtra("id", it)
            }
            intent.putExtra("str",categoryName)
            intent.putExtra("bool", isSuggest)
            if (fragment == null) activity?.startActivityForResult(intent, 258)
            else fragment.startActivityForResult(intent, 258)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mImmersionBar = ImmersionBar.with(this)
        // reset clears earlier bar settings before the new ones; none take effect until init is
        // called.
        mImmersionBar.reset()
        mImmersionBar.fitsSystemWindows(true)
        mImmersionBar.statusBarDarkFont(true)
        mImmersionBar.statusBarColor(R.color.white)
        mImmersionBar.init()
    }

    override fun initView() {
        super.initView()
        setTitleText(getCategoryName())
        setNextTextRes(R.string.my_apply_record_entrance)
        setNextClickListener {
            this@PublicClassListActivity.addBury("xzy_num_foundpage_myRegIcon_click")
            PublicClassApplyRecordListActivity.start(this@PublicClassListActivity)
        }
        supportFragmentManager.beginTransaction().let {
            // replace swaps out any fragment already in the container instead of stacking another
            // one on top.
            it.replace(
                R.id.fragment,
                PublicClassListFragment.newInstance(getCategoryId(), isSuggestExtra())
            )
            it.commit()
        }
    }


}
