package app.mediapicker

/**
 * Forwarder class for primary action callback.
 */
internal class PrimaryActionForwarder(
    private val action: () -> Unit
) : Function0<Unit> {
    /**
     * Calls the wrapped action on every invocation and keeps no state.
     */
    override fun invoke() {
        action()
    }
}
