/*
 * Fetches the item at an index and returns the NoOpResultLambda mapper's result, which is null.
 */
package app.packdetail

internal class IndexedListAdapterLambda(private val items: List<*>, private val mapper: NoOpResultLambda) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val pack = items[index]
        return mapper(pack)
    }
}
