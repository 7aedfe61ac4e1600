package app.dorrotia.ui

/**
 * Shared no-op zero-arity unit action.
 */
internal object NoArgUnitAction : () -> Unit {
    /**
     * Takes no arguments and does nothing.
     */
    override fun invoke() = Unit
}
