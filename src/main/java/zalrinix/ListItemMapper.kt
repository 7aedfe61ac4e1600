/*
 * Returns mapper applied to the list element at the given index.
 */
package zalrinix

class ListItemMapper<T>(
    val items: List<T>,
    val mapper: (T) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
