// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox;

import java.util.LinkedHashSet;
import java.util.Set;

/** One write; remembers which entity types it changed so their observers hear of it after the write. */
public class Transaction {
    final BoxStore store;
    final Set<Class<?>> changed = new LinkedHashSet<>();

    Transaction(BoxStore store) {
        this.store = store;
    }
}
