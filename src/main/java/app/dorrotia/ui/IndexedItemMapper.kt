/*
 * Maps a position to mapper(items[index]); out-of-range indexes throw from List.get.
 */
package app.dorrotia.ui

class IndexedItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
