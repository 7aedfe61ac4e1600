/*
 * Fetches the item at an index and returns the mapper's result; out-of-range indices throw.
 */
package app.packdetail

internal class IndexedListLambda(private val items: List<*>, private val mapper: (Any?) -> Any?) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val pack = items[index]
        return mapper(pack)
    }
}
