/*
 * Binds a list of Item rows to a RecyclerView and uses each item's type as the view type.
 * TYPE_GROUP rows inflate the group layout and show only value. TYPE_INFO rows show key and value,
 * and a long press copies the value to the system clipboard with a toast.
 */
package wang.relish.genos.eye

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter(private val data: List<Item>) :
    RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        // Binding repeats the type switch, so a holder only reads views that its own layout
        // contains.
        when (getItemViewType(position)) {
            Item.TYPE_GROUP -> {
                holder.itemView.findViewById<TextView>(R.id.tv_value).text = item.value
            }
            Item.TYPE_INFO -> {
                holder.itemView.findViewById<TextView>(R.id.tv_key).text = item.key
                holder.itemView.findViewById<TextView>(R.id.tv_value).text = item.value
                // Returning copyToClipboard's result marks the long press as consumed only when
                // the copy succeeded.
                holder.itemView.setOnLongClickListener {
                    copyToClipboard(holder.itemView.context, item.value)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView: View
        return when (viewType) {
            Item.TYPE_GROUP -> {
                itemView = inflater.inflate(R.layout.appinfo_item_group, parent, false)
                ViewHolder(itemView)
            }
            Item.TYPE_INFO -> {
                itemView = inflater.inflate(R.layout.appinfo_item_info, parent, false)
                ViewHolder(itemView)
            }
            else -> {
                // Any other type, for example 2, fails here when its view is created.
                throw IllegalArgumentException()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * 复制到剪切板
     */
    private fun copyToClipboard(context: Context, value: String?): Boolean {
        try {
            //获取剪贴板管理器
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", value)
            // 将ClipData内容放到系统剪贴板里。
            cm.primaryClip = mClipData
            Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any exception, such as a failed cast or a clipboard error, yields false and no
            // toast.
            return false
        }
        return true
    }

}
