// Stand-in for LQRAdapterLibrary (JitPack, not served): told when a list item is tapped; the position
// counts header views too.
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {

    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}
