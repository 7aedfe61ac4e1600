// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    private BoxStore.Table table() {
        return store.tables.get(entityInfo.getEntityId());
    }

    /** Stores the object (new when its id is 0) and its pending relation changes; returns its id. */
    public long put(T entity) {
        Transaction tx = new Transaction(store);
        long id;
        synchronized (store) {
            Cursor<T> cursor = entityInfo.getCursorFactory()
                    .createCursor(tx, Cursor.open(store, entityInfo.getEntityId()), store);
            try {
                id = cursor.internalPutAndKeep(entity);
            } finally {
                cursor.close();
            }
        }
        store.publish(tx.changed);
        return id;
    }

    @SuppressWarnings("unchecked")
    public T get(long id) {
        synchronized (store) {
            T entity = (T) table().objects.get(id);
            if (entity != null) store.prepare(entity);
            return entity;
        }
    }

    public List<T> getAll() {
        return find((id, row) -> true);
    }

    /** Lets a new object reach the store through its relations before it is put. */
    public void attach(T entity) {
        store.prepare(entity);
    }

    public boolean remove(long id) {
        boolean removed;
        synchronized (store) {
            removed = table().objects.remove(id) != null;
            table().rows.remove(id);
        }
        if (removed) store.publish(List.of(entityInfo.getEntityClass()));
        return removed;
    }

    public void removeByIds(Collection<Long> ids) {
        for (Long id : ids) remove(id);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Objects whose row matches, in id order. */
    @SuppressWarnings("unchecked")
    public List<T> find(BiPredicate<Long, Map<Integer, Object>> matches) {
        List<T> result = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Long, Object> e : table().objects.entrySet()) {
                if (matches.test(e.getKey(), table().rows.get(e.getKey()))) {
                    store.prepare(e.getValue());
                    result.add((T) e.getValue());
                }
            }
        }
        return result;
    }

    public void subscribe(Runnable observer) {
        store.subscribe(entityInfo.getEntityClass(), observer);
    }

    public void unsubscribe(Runnable observer) {
        store.unsubscribe(entityInfo.getEntityClass(), observer);
    }
}
