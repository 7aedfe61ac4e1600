package ai.stylize

/**
 * Empty action, shared as a single instance wherever a no-op is needed.
 */
object NoOpAction2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
