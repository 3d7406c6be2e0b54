/*
 * Shows the GenosEye items. onCreate reads the shared list and finishes with a toast when none is
 * available. Otherwise it shows the list in a RecyclerView through ItemAdapter.
 */
package wang.relish.genos.eye

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 信息显示界面
 */
class ItemDisplayActivity : AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.appinfo_activity_app_info)

        // An unassigned sItems or an assigned empty list shows the toast and closes.
        val items = try {
            GenosEye.getItems()
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (items == null || items.isEmpty()){
            Toast.makeText(this,"请初始化${GenosEye::class.java.simpleName}!",Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        findViewById<RecyclerView>(R.id.rv_app_info).adapter = ItemAdapter(items)
        // A LinearLayoutManager with default settings lays the rows out in one vertical column.
        findViewById<RecyclerView>(R.id.rv_app_info).layoutManager = LinearLayoutManager(this)
    }
}
