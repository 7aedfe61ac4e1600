/*
 * Static state shared by ModuleLoader's one-time setup: the current flags context, the lock that
 * guards building it, and a counter of how many contexts were created.
 */
package app.module;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import containers.SizedContainer;

public final class InitGuard {
    /**
     * Declared volatile so that the unlocked null check in ModuleLoader sees a fully constructed
     * instance.
     */
    public static volatile FlagsContextImpl instance;
    public static final Object lock = new Object();
    public static final AtomicInteger refCount;

    static {
        new AtomicReference();
        new SizedContainer(0);
        refCount = new AtomicInteger();
    }
}
