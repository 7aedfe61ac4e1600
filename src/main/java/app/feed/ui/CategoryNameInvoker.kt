package app.feed.ui

class CategoryNameInvoker(
    val callback: (String) -> Unit,
    val item: CreatorItem,
) : () -> Unit {
    /**
     * Sends item.id to callback, not the whole CreatorItem.
     */
    override fun invoke() {
        callback(item.id)
    }
}
