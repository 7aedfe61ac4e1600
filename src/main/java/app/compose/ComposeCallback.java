/*
 * Lifecycle contract for a composition: set its content, query its active and disposed states, and
 * dispose it.
 */
package app.compose;

import core.Unit;
import functions.Function2;

public interface ComposeCallback {
    void dispose();

    void setContent(Function2<? super Composer, ? super Integer, Unit> function2);

    boolean isActive();

    boolean isDisposed();
}
