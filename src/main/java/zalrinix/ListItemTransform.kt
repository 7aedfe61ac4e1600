/*
 * Same index lookup as ListItemMapper, but typed to the mapper's result.
 */
package zalrinix

class ListItemTransform<T, R>(
    val items: List<T>,
    val mapper: (T) -> R,
) : (Int) -> R {
    override fun invoke(index: Int): R {
        val item = items[index]
        return mapper(item)
    }
}
