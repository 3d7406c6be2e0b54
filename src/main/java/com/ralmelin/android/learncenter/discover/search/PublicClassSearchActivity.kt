/*
 * Runs a search screen where a keyword search list and a saved search history list take turns in
 * the same layout. HistoryData supplies the stored history through coroutines, and its results are
 * copied into historyList, which HistoryListAdapter renders in rvHistory. Each search (from the
 * keyboard or a tapped history entry) goes through doSearch. doSearch stores the keyword, hides
 * the history list and shows the fragment container. The first search creates
 * SearchPublicClassListFragment and later searches reuse it. A lazily inflated empty view covers
 * the case where there is no history.
 */
package com.ralmelin.android.learncenter.discover.search

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.KeyboardUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.utils.TextAdapter

import kotlinx.android.synthetic.main.activity_public_class_search.*
import kotlinx.coroutines.launch

class PublicClassSearchActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, PublicClassSearchActivity::class.java))
        }
    }

    /**
     * Created in initView around historyList; nullable, so every refresh goes through a safe call.
     */
    var historyAdapter: HistoryListAdapter? = null
    /**
     * Kept after the first search so later searches reset and reuse this fragment instead of
     * adding a new one.
     */
    private var searchFragment: SearchPublicClassListFragment? = null
    /**
     * Stays null until showEmptyView first inflates the ViewStub; the inflated view is kept
     * because a stub can be inflated only once.
     */
    private var emptyView: View? = null

    /**
     * Last keyword passed to doSearch; the history coroutine and the delayed search both read it
     * at run time, not at call time.
     */
    var keyword: String = ""

    /**
     * Backing list shared with historyAdapter; it is mutated in place and followed by
     * notifyDataSetChanged so the adapter sees the changes.
     */
    private val historyList = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_public_class_search
    }

    fun hideEmptyView() {
        if (emptyView == null) {
            return
        }
        emptyView?.visibility = View.GONE
    }

    /**
     * On the first call, inflates vsEmpty, sets its message and shows it; later calls only make it
     * visible again.
     */
    fun showEmptyView() {
        if (emptyView == null) {
            (findViewById<ViewStub>(R.id.vsEmpty)?.inflate())?.let {
                emptyView = it
                it.findViewById<TextView>(R.id.tvEmpty).text =
                    getStringById(R.string.no_search_history)
                it.visibility = View.VISIBLE
            }
            return
        }
        emptyView?.visibility = View.VISIBLE
    }

    fun doSearch(keyword: String) {
        this.keyword = keyword
        lifecycleScope.launch {
            // addSearchHistory returns the updated history, which replaces the adapter's contents.
            val newList = HistoryData.addSearchHistory(this@PublicClassSearchActivity.keyword)
            historyList.clear()
            historyList.addAll(newList)
            if (historyList.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
            historyAdapter?.notifyDataSetChanged()
        }
        KeyboardUtils.hideKeyboard(etKeyword.context, etKeyword)
        rvHistory.visibility = View.GONE
        // Here `fragment` is the container view from the layout; the local variable declared next
        // shadows it, so the delayed post below uses this.fragment for the view.
        fragment.visibility = View.VISIBLE
        var fragment = searchFragment
        // On the first search the keyword goes in through newInstance, so no explicit search call
        // follows the commit.
        if (fragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            fragment =
                SearchPublicClassListFragment.newInstance(this.keyword).also {
                    searchFragment = it
                }
            transaction.replace(R.id.fragment, fragment).commit()
        } else {
            // A reused fragment is cleared first; the search is posted 50 ms later on the
            // container, and it uses whatever keyword and fragment are current when it runs.
            fragment.resetList()
            this.fragment.postDelayed({
                searchFragment?.search(this@PublicClassSearchActivity.keyword)
            }, 50)
        }
    }

    override fun initData() {
        super.initData()
        // With no stored history, the history area is shown with the empty view and the fragment
        // container is hidden.
        lifecycleScope.launch {
            val newList = HistoryData.getSearchHistory()
            if (newList.isEmpty()) {
                fragment.visibility = View.GONE
                rvHistory.visibility = View.VISIBLE
                showEmptyView()
                return@launch
            }
            historyList.clear()
            historyList.addAll(newList)
            historyAdapter?.notifyDataSetChanged()
            hideEmptyView()
        }
    }

    override fun initView() {
        super.initView()
        // The clear icon is visible only while the field holds text.
        etKeyword.addTextChangedListener(object : TextAdapter() {
            override fun afterTextChanged(editable: Editable) {
                val content = etKeyword?.text?.toString()
                ivClear?.visibility =
                    (if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE)
            }
        })
        ivClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Disabling the view for 1000 ms drops repeated taps.
                view.isClickable = false
                if (etKeyword != null) {
                    etKeyword.setText("")
                    etKeyword.clearFocus()
                    KeyboardUtils.hideKeyboard(this@PublicClassSearchActivity)
                    // The switch back to the history list waits 200 ms.
                    view.postDelayed({
                        rvHistory.visibility = View.VISIBLE
                        fragment.visibility = View.GONE
                    }, 200)
                }
                view.postDelayed({ view.isClickable = true }, 1000)
            }
        })

        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Same 1000 ms tap guard as the clear icon, then the screen is closed.
                view.isClickable = false
                finish()
                view.postDelayed({ view.isClickable = true }, 1000)
            }
        })
        // Only the keyboard's search action is handled and consumed; the text is trimmed, and an
        // empty result is still searched.
        etKeyword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = etKeyword.text.toString()
                doSearch(keyword.trim())
                return@setOnEditorActionListener true
            }
            false
        }
        // The callback receives a control code and the entry text; codes other than 258 and 259 do
        // nothing.
        historyAdapter = HistoryListAdapter(historyList) { ctl, content ->
            when (ctl) {
                // a history entry was tapped
                258 -> {
                    etKeyword.setText(content)
                    doSearch(content)
                }
                259 -> {
                    // 清空历史
                    val builder = TraditionDialog.Builder(this)
                    // Shows a confirmation dialog; the negative button only dismisses it through
                    // DismissClickListener.
                    builder.setTitleResId(R.string.tips)
                    builder.setMessageResId(R.string.whether_delete_search_history)
                    builder.setPositiveTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.appColorPrimary
                        )
                    )
                    val dialog = builder
                        .setPositiveButtonResId(R.string.clear) { dialog, _ ->
                            dialog.dismiss()
                            // After the dialog closes, stored history and the on-screen list are
                            // both emptied and the empty view is shown.
                            lifecycleScope.launch {
                                HistoryData.clearSearchHistory()
                                historyList.clear()
                                historyAdapter?.notifyDataSetChanged()
                                showEmptyView()
                            }
                        }
                        .setNegativeButtonAlias(
                            getStringById(R.string.cancel),
                            DismissClickListener
                        )
                        .create()
                    dialog.show()
                }
            }
        }
        // The adapter is attached only after its callback is defined, and the layout manager is
        // set here as well.
        rvHistory.adapter = historyAdapter
        rvHistory.layoutManager = LinearLayoutManager(rvHistory.context)
    }

}
