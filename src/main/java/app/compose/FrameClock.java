/*
 * Coroutine-context element whose withFrame runs a Long-taking callback and delivers its result
 * through a continuation.
 */
package app.compose;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import functions.Function1;

public interface FrameClock extends CoroutineContext.Element {
    /**
     * Set once, when the interface loads, from createTickMarker, which returns 0.
     */
    int TICK_MARKER = createTickMarker();

    static int createTickMarker() {
        return 0;
    }

    /**
     * Singleton key used to look up a FrameClock in a coroutine context.
     */
    public static final class Key implements CoroutineContext.Key<FrameClock> {
        public final static Key instance = new Key();
    }

    <R> Object withFrame(Function1<? super Long, ? extends R> function1, Continuation<? super R> continuation);
}
