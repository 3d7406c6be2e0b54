/*
 * One serializable row, whose type picks its layout in ItemAdapter.
 */
package wang.relish.genos.eye

import java.io.Serializable

class Item(val type:Int,val key:String?,val value : String? = null) :Serializable{
    companion object {
        val TYPE_GROUP = 0
        val TYPE_INFO = 1
    }
}
