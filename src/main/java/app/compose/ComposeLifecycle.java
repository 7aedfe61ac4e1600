/*
 * Listener that hands its coroutine scope and a fresh ScopeLeftException to a helper on both leave
 * and exit, while enter does nothing.
 */
package app.compose;

import androidx.appcompat.widget.n_2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.e_2;

public final class ComposeLifecycle implements LifecycleListener {
    public final CoroutineScope scope;

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onLeave() {
        n_2.o(this.scope, new ScopeLeftException());
    }

    @Override
    public final void onExit() {
        n_2.o(this.scope, new ScopeLeftException());
    }

    /**
     * Takes the e_2 type but stores it as a plain CoroutineScope, so only the scope interface is
     * used afterwards.
     */
    public ComposeLifecycle(e_2 scope) {
        this.scope = scope;
    }
}
