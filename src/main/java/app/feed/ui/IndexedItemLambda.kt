/*
 * Looks up the item at an index and returns what itemRenderer makes of it.
 */
package app.feed.ui

class IndexedItemLambda<T>(private val items: List<T>, private val itemRenderer: (T) -> Any?) : (Int) -> Any? {
    override fun invoke(p1: Int) = itemRenderer(items[p1])
}
