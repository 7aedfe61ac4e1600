package app.modal

/**
 * Function that ignores its argument and always returns null.
 */
object NullLambda : (Any?) -> Any? {
    /**
     * Keeps no state, so one shared instance serves every caller.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: Any?): Any? = null
}
