/*
 * Shows certificates from MineApi as a paged list of cards, built on DefaultUIRecyclerFragment.
 * initView creates the backing list and hands that same instance to CertificateAdapter. loadData
 * then fetches a page, clears the list on refresh, appends the page and notifies the adapter.
 * Along the way it switches the base class between error, bad-network, empty and content states.
 */
package com.ralmelin.android.learncenter.mine.certificates

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.MineApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import kotlinx.coroutines.launch

class MyCertificateListFragment :DefaultUIRecyclerFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return MyCertificateListFragment()
        }
    }

    /**
     * This is lateinit and shared with the adapter, so initView must assign it before any loadData
     * call reads it.
     */
    private lateinit var mData: MutableList<Certificate>

    private var adapter: CertificateAdapter?=null

    override fun getDefaultBgColor(): Int {
        return Color.parseColor("#F8F8F8")
    }

    override fun getEmptyImgRes(): Int {
        return R.drawable.ic_empty_no_cretificate
    }

    override fun initView(view: View) {
        super.initView(view)

        mData = arrayListOf()

        // Card height follows a 345:253 width-to-height ratio
        val itemHeight = try{
            // Example: a 1080 px screen at density 3 gives 32 dp = 96 px, so (1080 - 96) * 253 /
            // 345 = 721 px after integer division. If the width lookup throws, 0 * 253 / 345 = 0
            // and the adapter keeps the layout height.
            DisplayUtil.getScreenWidth(activity)-DisplayUtil.dip2px(requireContext(),32)
        }catch (ignore: Exception){
            0
        }*253/345
        adapter = CertificateAdapter(mData,itemHeight)
        recyclerView?.adapter = adapter
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        if(!updatePageNum(isRefresh)){
            return
        }

        lifecycleScope.launch {
            val list = try {
                MineApi.certificateList(getOrCreatePageInfo())
            }
            catch (ignore: Exception){
                showError()
                return@launch
            }
            finally {
                // This runs after both the success path and the exception path, so loading ends
                // before any state below is chosen.
                finishLoading()
            }
            if (list == null){
                showBadNet()
                return@launch
            }

            if(isRefresh) {
                mData.clear()
            }

            mData.addAll(list)
            // The check uses the accumulated list, so an empty later page still leaves the
            // existing rows on screen.
            if(mData.isEmpty()){
                showEmpty()
                return@launch
            }

            showContent()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getEmptyText(): String {
        return getStringById(R.string.no_certificate_tips)
    }
}
