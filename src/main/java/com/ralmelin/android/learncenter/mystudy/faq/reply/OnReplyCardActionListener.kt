/*
 * Callbacks from a reply card, each given the card's position and its ReplyVO.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

interface OnReplyCardActionListener {

    fun onThumbsUpClick(position: Int, reply: ReplyVO)

    fun onReplyClick(position: Int, reply: ReplyVO)

}
