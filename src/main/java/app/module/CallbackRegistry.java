/*
 * Keeps one static map shared across the process, and clears it while holding the class lock.
 */
package app.module;

import java.util.Iterator;

import maps.SimpleMap;

public final class CallbackRegistry {
    public static final SimpleMap callbacks = new SimpleMap<>();

    public static synchronized void clearAll() {
        synchronized (CallbackRegistry.class) {
            SimpleMap map = callbacks;
            // The clear step runs only when the values view is empty. Any stored value makes the
            // method throw before clear is reached.
            Iterator it = ((SimpleMap.ValuesView) map.values()).iterator();
            if (it.hasNext()) {
                ((CallbackRegistry) it.next()).getClass();
                throw null;
            }
            map.clear();
        }
    }
}
