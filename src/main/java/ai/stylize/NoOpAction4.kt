package ai.stylize

/**
 * No-op action; being an object, it is never reallocated.
 */
object NoOpAction4 : Function0<Unit> {
    override operator fun invoke() {
    }
}
