package ai.stylize

/**
 * Does nothing when called; one shared instance serves every use.
 */
object NoOpAction3 : Function0<Unit> {
    override operator fun invoke() {
    }
}
