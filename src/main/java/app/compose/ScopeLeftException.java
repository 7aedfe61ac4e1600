/*
 * Cancellation exception with a fixed message and an empty stack trace.
 */
package app.compose;

import java.util.concurrent.CancellationException;

public final class ScopeLeftException extends CancellationException {
    @Override
    public final Throwable fillInStackTrace() {
        // The Throwable constructor calls fillInStackTrace, so skipping the stack walk here makes
        // each instance cheap to create.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public ScopeLeftException() {
        super("The coroutine scope left the composition");
    }
}
