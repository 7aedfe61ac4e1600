// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes one entity type. The generated subclass hands the values over in collect calls keyed by property id;
 * the call flagged complete stores the row and returns its id, assigning the next one when the key is 0.
 */
public abstract class Cursor<T> implements Closeable {
    static final int PUT_FLAG_FIRST = 1;
    static final int PUT_FLAG_COMPLETE = 2;

    /** What the native cursor handle stands for here. */
    private static final class Handle {
        final BoxStore store;
        final BoxStore.Table table;
        Map<Integer, Object> pending;

        Handle(BoxStore store, BoxStore.Table table) {
            this.store = store;
            this.table = table;
        }
    }

    private static final Map<Long, Handle> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long put(T entity);

    /** Puts the object and keeps it as the row's object, as the relations and Box read them back. */
    public long internalPutAndKeep(T entity) {
        boxStoreForEntities.prepare(entity);
        long id = put(entity);
        HANDLES.get(cursor).table.objects.put(id, entity);
        tx.changed.add(entityInfo.getEntityClass());
        return id;
    }

    @Override
    public void close() {
        HANDLES.remove(cursor);
    }

    static long open(BoxStore store, int entityId) {
        BoxStore.Table table = store.tables.get(entityId);
        if (table == null) throw new IllegalArgumentException("No entity with id " + entityId);
        long handle = NEXT_HANDLE.incrementAndGet();
        HANDLES.put(handle, new Handle(store, table));
        return handle;
    }

    protected static long nativeGetCursorFor(long cursor, int entityId) {
        return open(HANDLES.get(cursor).store, entityId);
    }

    private static long collect(long cursor, long keyIfComplete, int flags, Object... idsAndValues) {
        Handle handle = HANDLES.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0 || handle.pending == null) handle.pending = new HashMap<>();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int propertyId = (Integer) idsAndValues[i];
            if (propertyId != 0) handle.pending.put(propertyId, idsAndValues[i + 1]);
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        BoxStore.Table table = handle.table;
        long id = keyIfComplete != 0 ? keyIfComplete : table.lastId + 1;
        table.lastId = Math.max(table.lastId, id);
        table.rows.put(id, handle.pending);
        handle.pending = null;
        return id;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                         int idStr1, String valueStr1, int idStr2, String valueStr2,
                                         int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                         int idLong1, long valueLong1, int idLong2, long valueLong2,
                                         int idLong3, long valueLong3, int idInt1, int valueInt1,
                                         int idInt2, int valueInt2, int idInt3, int valueInt3,
                                         int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idLong4, valueLong4);
    }
}
