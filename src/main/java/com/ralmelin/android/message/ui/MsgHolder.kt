/*
 * Holds the root view of one message group row as v.
 */
package com.ralmelin.android.message.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MsgHolder(val v: View) : RecyclerView.ViewHolder(v)
