/*
 * Exposes the empty persistent composition-local map as a shared static default.
 */
package app.compose;

import app.compose.state.PersistentCompositionLocalMap;

public final class DefaultPolicyHolder {
    public final static PersistentCompositionLocalMap defaultPolicy =
            PersistentCompositionLocalMap.EMPTY;
}
