/*
 * Maps an index to delegate(items[index]), and an out-of-range index throws.
 */
package app.dorrotia.ui

internal class IndexedMapper(
    private val items: List<*>,
    private val delegate: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(value: Int): Any? {
        return delegate(items[value])
    }
}
