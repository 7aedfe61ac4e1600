package ai.stylize

/**
 * Callback that does nothing; as a singleton it allocates nothing per use.
 */
object NoOpAction1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
