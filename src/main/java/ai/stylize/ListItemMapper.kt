/*
 * Turns an index into mapper(items[index]); an index outside the list throws.
 */
package ai.stylize

class ListItemMapper<T, R>(
    private val items: List<T>,
    private val mapper: (T) -> R
): Function1<Int, R> {
    override fun invoke(p1: Int): R {
        return mapper(items[p1])
    }
}
