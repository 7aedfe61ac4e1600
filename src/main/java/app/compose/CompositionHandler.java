/*
 * Attaches and detaches lifecycle listeners, dispatches Unit-returning work, and registers or
 * unregisters releasable objects.
 */
package app.compose;

import core.Unit;
import functions.Provider;

public interface CompositionHandler {
    void attachTo(LifecycleListener listener);

    void detachFrom(LifecycleListener listener);

    void dispatch(Provider<Unit> provider);

    void register(Releasable releasable);

    void unregister(Releasable releasable);
}
