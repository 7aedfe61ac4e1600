package ai.stylize

/**
 * Does nothing when invoked; a single instance is reused for every caller.
 */
object NoOpAction8 : Function0<Unit> {
    override operator fun invoke() {
    }
}
