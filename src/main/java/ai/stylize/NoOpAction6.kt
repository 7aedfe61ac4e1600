package ai.stylize

/**
 * Action that ignores invocation; shared singleton rather than a fresh lambda.
 */
object NoOpAction6 : Function0<Unit> {
    override operator fun invoke() {
    }
}
