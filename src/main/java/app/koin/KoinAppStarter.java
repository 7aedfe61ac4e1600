/*
 * Starts an application from a config and later returns the started instance.
 */
package app.koin;

import com.google.android.gms.internal.ads.qb0;

import setup.KoinAppConfig;

public interface KoinAppStarter {
    public abstract qb0 get();

    public abstract void start(KoinAppConfig config);
}
