package search2

// Maps a list index to the mapped value of the item at that position.
class IndexedItemMapper<T, R>(
    private val items: List<T>,
    private val mapper: (T) -> R
) : (Int) -> R {
    /**
     * An index outside items throws, as List.get does.
     */
    override fun invoke(index: Int): R = mapper(items[index])
}
