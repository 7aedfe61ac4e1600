/*
 * Exposes an active flag as a coroutine Flow and as a snapshot; observeConnection reuses
 * observeActive unless overridden.
 */
package app.flow.contract;

import kotlinx.coroutines.flow.Flow;

public interface ActiveContract {
    Flow<Boolean> observeActive();

    boolean isActive();

    default Flow<Boolean> observeConnection() {
        return observeActive();
    }
}
