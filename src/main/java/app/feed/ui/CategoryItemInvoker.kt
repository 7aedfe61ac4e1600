/*
 * Zero-argument function object that, when invoked, passes its stored item to callback.
 */
package app.feed.ui

class CategoryItemInvoker(
    val callback: (CategoryItem) -> Unit,
    val item: CategoryItem,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
