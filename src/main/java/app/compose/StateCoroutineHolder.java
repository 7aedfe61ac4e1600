/*
 * Mutable value that is also a coroutine scope, combining both contracts.
 */
package app.compose;

import kotlinx.coroutines.CoroutineScope;

public interface StateCoroutineHolder<T> extends MutableValue<T>, CoroutineScope {
}
