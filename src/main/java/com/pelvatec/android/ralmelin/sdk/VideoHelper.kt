/*
 * Configures the shared GSYVideoManager with a fixed list of ijkplayer options: format options
 * that force RTSP over TCP and set DNS cache behaviour, and player options for packet buffering
 * and frame dropping. The values are given as they stand, and the call replaces the manager's
 * option list.
 */
package com.pelvatec.android.ralmelin.sdk

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.pelvatec.android.ralmelin.AppContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer

fun AppContext.initVideo(){
    GSYVideoManager.instance().setOptionModelList(
        listOf(
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp"),
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1),
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1),
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0),
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1),
        )
    )
}
