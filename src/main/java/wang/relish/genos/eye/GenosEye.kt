/*
 * Global Item list for ItemDisplayActivity; assign sItems before calling getItems.
 */
package wang.relish.genos.eye

object GenosEye {
    lateinit var sItems : List<Item>

    fun getItems() : List<Item> {
        return sItems
    }
}
