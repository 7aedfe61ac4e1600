package ai.stylize

/**
 * Empty action; as an object it is one shared instance.
 */
object NoOpAction7 : Function0<Unit> {
    override operator fun invoke() {
    }
}
