// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The targets whose ToOne points back at the source. Read from the store on first use; additions and removals wait
 * until the source is put.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private List<TARGET> entities;
    private final List<TARGET> added = new ArrayList<>();
    private final List<TARGET> removed = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    private long sourceId() {
        return relationInfo.sourceInfo.getIdGetter().getId(entity);
    }

    // The targets are read from the store without holding this list's lock: a put holds the store's
    // lock and then takes this one, so taking them the other way round could deadlock.
    private List<TARGET> entities() {
        synchronized (this) {
            if (entities != null) return entities;
        }
        List<TARGET> loaded = new ArrayList<>();
        long sourceId = sourceId();
        if (sourceId != 0) {
            for (TARGET target : store().boxFor(relationInfo.targetInfo.getEntityClass()).getAll()) {
                if (relationInfo.backlinkToOneGetter.getToOne(target).getTargetId() == sourceId) loaded.add(target);
            }
        }
        synchronized (this) {
            if (entities == null) entities = loaded;
            return entities;
        }
    }

    private BoxStore store() {
        try {
            Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            BoxStore store = (BoxStore) field.get(entity);
            if (store != null) return store;
        } catch (ReflectiveOperationException ignored) {
            // handled below
        }
        throw new IllegalStateException("Cannot resolve relation for detached objects, call box.attach(entity) beforehand.");
    }

    @Override
    public TARGET get(int index) {
        return entities().get(index);
    }

    @Override
    public int size() {
        return entities().size();
    }

    @Override
    public void add(int index, TARGET target) {
        entities();
        synchronized (this) { addLoaded(index, target); }
    }

    private void addLoaded(int index, TARGET target) {
        entities().add(index, target);
        removed.remove(target);
        added.add(target);
    }

    @Override
    public TARGET remove(int index) {
        entities();
        synchronized (this) { return removeLoaded(index); }
    }

    private TARGET removeLoaded(int index) {
        TARGET target = entities().remove(index);
        if (!added.remove(target)) removed.add(target);
        return target;
    }

    /** Lets a list without pending changes read its targets again, as a freshly loaded object would. */
    public synchronized void internalReset() {
        if (added.isEmpty() && removed.isEmpty()) entities = null;
    }

    public synchronized boolean internalCheckApplyToDbRequired() {
        if (added.isEmpty() && removed.isEmpty()) return false;
        if (sourceId() == 0) {
            throw new IllegalStateException("Source entity has no ID (should have been put before)");
        }
        return true;
    }

    /** Points added targets at the source and removed ones at nothing, and puts them. */
    public synchronized void internalApplyToDb(Cursor<?> sourceCursor, Cursor<TARGET> targetCursor) {
        long sourceId = sourceId();
        BoxStore store = store();
        for (TARGET target : added) {
            store.prepare(target);
            relationInfo.backlinkToOneGetter.getToOne(target).setTargetId(sourceId);
            targetCursor.internalPutAndKeep(target);
        }
        for (TARGET target : removed) {
            relationInfo.backlinkToOneGetter.getToOne(target).setTargetId(0);
            targetCursor.internalPutAndKeep(target);
        }
        added.clear();
        removed.clear();
    }
}
