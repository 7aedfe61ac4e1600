package app.futures

import java.util.concurrent.CancellationException

internal class FutureCompletionHandler(
    private val future: FutureWrapper<Any>
) : Function1<Throwable?, Unit> {
    /**
     * Passed null on normal completion; a non-null throwable chooses between cancelling and
     * failing the future.
     */
    override fun invoke(e: Throwable?) {
        if (e == null) {
            // A normal completion requires the future to be done already
            require(future.underlying.isDone)
        } else {
            if (e is CancellationException) {
                // Cancel the future, interrupting a running task
                future.underlying.cancel(true)
            } else {
                // Fail the future with the exception's cause, or the exception itself
                future.underlying.setException(e.cause ?: e)
            }
        }
    }
}
