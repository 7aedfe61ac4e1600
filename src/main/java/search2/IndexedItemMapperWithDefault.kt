/*
 * Fetches the item at an index, then ReturnNull turns it into null.
 */
package search2

class IndexedItemMapperWithDefault(
    private val items: List<Any?>,
    private val mapper: ReturnNull
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = mapper(items[index])
}
