package app.feed.ui

class CategoryNameInvoker(
    val callback: (String) -> Unit,
    val item: CreatorItem,
) : () -> Unit {
    /**
     * Sends item.creatorId to callback, not the whole CreatorItem.
     */
    override fun invoke() {
        callback(item.creatorId)
    }
}
