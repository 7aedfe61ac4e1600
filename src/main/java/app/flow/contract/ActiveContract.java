package app.flow.contract;

import kotlinx.coroutines.flow.f_2;

public interface ActiveContract {
    /**
     * Exposes the active state as a flow of Booleans, and isActive() reads it once.
     */
    f_2<Boolean> observeActive();

    boolean isActive();
}
