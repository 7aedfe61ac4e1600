/*
 * Adapts a CallbackRegistry entry to u0_2: calling a() calls remove() on the wrapped entry.
 */
package app.common.utils;

import app.compose.u0_2;

public final class DelegatingCallback implements u0_2 {
    public final CallbackRegistry.Entry callback;

    public DelegatingCallback(CallbackRegistry.Entry callback) {
        this.callback = callback;
    }

    @Override
    public final void a() {
        this.callback.remove();
    }
}
