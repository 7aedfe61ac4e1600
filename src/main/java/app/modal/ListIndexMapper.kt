package app.modal

/**
 * Maps an index to the result of the given mapper for the list element at that index.
 */
class ListIndexMapper(
    private val list: List<Any?>,
    private val mapper: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        @Suppress("NAME_SHADOWING")
        val list = list
        @Suppress("NAME_SHADOWING")
        val mapper = mapper

        // Fractional numbers are truncated; non-Number input throws ClassCastException, an
        // out-of-range index throws.
        val index = (value as Number).toInt()
        return mapper(list[index])
    }
}
