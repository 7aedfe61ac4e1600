package ai.stylize

/**
 * Empty callback held as a single object, so it costs no allocation.
 */
object NoOpAction5 : Function0<Unit> {
    override operator fun invoke() {
    }
}
