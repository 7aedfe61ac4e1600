/*
 * Keeps a second static shared map with the same clearing logic. ModuleLoader clears it before it
 * publishes a new flags context.
 */
package app.module;

import java.util.Iterator;

import maps.SimpleMap;

public final class CallbackRegistryHolder {
    public static final SimpleMap callbacks = new SimpleMap<>();

    public static synchronized void clearAll() {
        synchronized (CallbackRegistryHolder.class) {
            SimpleMap map = callbacks;
            // The clear step runs only when the values view is empty. Any stored value makes the
            // method throw before clear is reached.
            Iterator it = ((SimpleMap.ValuesView) map.values()).iterator();
            if (it.hasNext()) {
                ((CallbackRegistryHolder) it.next()).getClass();
                throw null;
            }
            map.clear();
        }
    }
}
