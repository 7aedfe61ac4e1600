/*
 * Holds the one started application: start stores it under this object's lock, and get returns it
 * or throws if start has not run.
 */
package app.koin;

import com.google.android.gms.internal.ads.qb0;

import core.Unit;
import errors.AlreadyStartedException;
import setup.KoinAppConfig;

public final class KoinAppHolder implements KoinAppStarter {
    public qb0 application;

    @Override
    public final void start(KoinAppConfig config) {
        synchronized (this) {
            // A second start throws AlreadyStartedException, even when given the same config.
            if (application != null) {
                throw new AlreadyStartedException();
            }
            application = config.application;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final qb0 get() {
        // get reads the field without the lock, copying it to a local so the null check and the
        // return see the same value.
        qb0 current = application;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }
}
