package app.validation

/**
 * Callback adapter that ignores its `Boolean` argument and invokes the stored callback.
 */
class BooleanCallbackLambda(private val onResult: () -> Unit) : Function1<Boolean, Unit> {
    /**
     * The Boolean is discarded, so onResult runs for both true and false.
     */
    override operator fun invoke(result: Boolean) { onResult() }
}
