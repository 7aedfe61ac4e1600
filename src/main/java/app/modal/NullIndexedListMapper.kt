package app.modal

/**
 * Maps an index to the result of the given mapper for the list element at that index.
 */
class NullIndexedListMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        @Suppress("NAME_SHADOWING")
        val items = items
        @Suppress("NAME_SHADOWING")
        val mapper = mapper

        // The value must be a Number, so 2.9 reads index 2; null input throws.
        val index = (value as Number).toInt()
        // Throws IndexOutOfBoundsException when the index is outside the list.
        val item = items[index]
        return mapper(item)
    }
}
