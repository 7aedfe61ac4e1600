package app.modal

// Content type for refill package items: none
internal object NoKeyFunction : (Any) -> Nothing? {
    /**
     * Returning null gives every refill package the same content type.
     */
    override fun invoke(it: Any): Nothing? = null
}
