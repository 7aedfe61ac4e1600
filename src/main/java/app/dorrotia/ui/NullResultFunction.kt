package app.dorrotia.ui

/**
 * Shared no-op function that returns null for any input.
 */
internal object NullResultFunction : (Any?) -> Any? {
    /**
     * Always returns null, whatever the input, including null.
     */
    override fun invoke(value: Any?): Any? = null
}
