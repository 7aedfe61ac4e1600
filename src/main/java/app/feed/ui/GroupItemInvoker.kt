/*
 * Zero-argument function object binding one CreatorItem; invoking it calls callback with it.
 */
package app.feed.ui

class GroupItemInvoker(
    val callback: (CreatorItem) -> Unit,
    val item: CreatorItem,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
