/*
 * Lifecycle that always reports RESUMED and never changes state. addObserver immediately drives
 * each DefaultLifecycleObserver through onCreate, onStart and onResume, using the shared
 * GlobalLifecycleOwner. Any other observer type is rejected with IllegalArgumentException, and no
 * observer is stored.
 */
package request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner owner = new GlobalLifecycleOwner();

    @Override
    public void addObserver(final LifecycleObserver observer) {
        if (observer instanceof DefaultLifecycleObserver) {
            final var observer2 = (DefaultLifecycleObserver) observer;
            final var owner = GlobalLifecycle.owner;
            observer2.onCreate(owner);
            observer2.onStart(owner);
            observer2.onResume(owner);
            return;
        }
        throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
    }

    @Override
    public State getCurrentState() {
        return State.RESUMED;
    }

    /**
     * Left empty because addObserver keeps no reference that could be removed.
     */
    @Override
    public void removeObserver(final LifecycleObserver observer) {
    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
