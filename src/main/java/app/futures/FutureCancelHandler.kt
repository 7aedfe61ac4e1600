/*
 * Completion callback that cancels the held Future without interrupting its thread, ignoring the
 * throwable it receives.
 */
package app.futures

import java.util.concurrent.Future

internal class FutureCancelHandler(private val future: Future<Any>) : Function1<Throwable?, Unit> {
    override fun invoke(t: Throwable?) {
        future.cancel(false)
    }
}
