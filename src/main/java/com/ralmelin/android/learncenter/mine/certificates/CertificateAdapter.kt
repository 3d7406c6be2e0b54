/*
 * Binds a list of certificates to card rows in a RecyclerView, one row per entry. Each bind fills
 * the title, holder name, passing text, issuing organization, number and formatted date from that
 * row's Certificate. It can also force the card to a fixed pixel height that the caller supplies.
 */
package com.ralmelin.android.learncenter.mine.certificates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DateTime
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate

/**
 * The list is held by reference, so rows change only when the owner changes that same list and
 * notifies this adapter. An itemHeight of 0 leaves the card at its layout height.
 */
class CertificateAdapter(
    private val mData: List<Certificate>,
    private val itemHeight: Int
):RecyclerView.Adapter<CertificateAdapter.CViewHolder>() {
    override fun getItemCount(): Int {
       return mData.size
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CViewHolder, position: Int) {
        val data = mData[position]

        if (itemHeight != 0) {
            // The cast requires the card's parent in layout_item_certificate to be a LinearLayout;
            // any other parent type throws ClassCastException here.
            val mParams = holder.itemView.findViewById<CardView>(R.id.cardview).layoutParams as LinearLayout.LayoutParams
            mParams.height = itemHeight
            holder.itemView.findViewById<CardView>(R.id.cardview).layoutParams = mParams
        }

        holder.itemView.findViewById<TextView>(R.id.tvtitle).text = data.certificateName
        holder.itemView.findViewById<TextView>(R.id.tvname).text = data.personName
        holder.itemView.findViewById<TextView>(R.id.tvcontent).text = holder.itemView.context.getString(R.string.certificate_student_passed,data.personName)
        // Organization and number appear as a localized label with the raw value appended directly
        // after it.
        holder.itemView.findViewById<TextView>(R.id.tvcompany).text = getStringById(R.string.certificate_org) + data.certificateOrgan
        holder.itemView.findViewById<TextView>(R.id.tvnum).text =getStringById(R.string.certificate_number) + data.certificateNum
        holder.itemView.findViewById<TextView>(R.id.tvdate).text =DateTime.formatDate(data.createTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CViewHolder {
        return CViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_certificate, parent, false))
    }

    inner class CViewHolder(view: View):RecyclerView.ViewHolder(view)
}
