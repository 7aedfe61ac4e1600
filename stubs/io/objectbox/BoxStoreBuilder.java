// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    /** Registers an entity type; MyObjectBox calls this once per entity of the model. */
    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
        return this;
    }

    /** Kept for the Android setup call; an in-memory store has no files to place under the app's dir. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) throw new NullPointerException("Context may not be null");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
