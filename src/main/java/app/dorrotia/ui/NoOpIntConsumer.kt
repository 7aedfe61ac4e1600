package app.dorrotia.ui

/**
 * Shared no-op int consumer.
 */
internal object NoOpIntConsumer : (Int) -> Unit {
    /**
     * The value is ignored and nothing happens, for any integer.
     */
    override fun invoke(value: Int) = Unit
}
