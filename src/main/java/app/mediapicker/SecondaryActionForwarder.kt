package app.mediapicker

/**
 * Forwarder class for secondary action callback.
 */
internal class SecondaryActionForwarder(
    private val action: () -> Unit
) : Function0<Unit> {
    /**
     * Calls the wrapped action on every invocation and keeps no state.
     */
    override fun invoke() {
        action()
    }
}
