package com.garderio.maiduopi.ui.main.mine.redpacket

import android.view.View

import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.bindTabClick(item: View?, holder: BaseViewHolder2, fragment: RedPacketTabAdapter) {
    fragment.fragment.setupTabHolder(holder, 2)
    // Set after selectTab, so this line stays visible whatever setupTabHolder did to it.
    holder.itemView.findViewById<View>(ViewIds.v_red_packet_tab_line1).visibility = View.VISIBLE
    fragment.fragment.refreshViews()
}
