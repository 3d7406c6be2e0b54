/*
 * Closes whichever dialog it is attached to when a button is pressed, whatever button was pressed.
 */
package com.ralmelin.android.learncenter.discover.search

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, btn: Int){
        di.dismiss()
    }
}
