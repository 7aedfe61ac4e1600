// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox;

import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BoxStore {
    /** Rows of one entity type: the objects by id, and the values the cursor collected for each. */
    static final class Table {
        final Class<?> entityClass;
        long lastId;
        final TreeMap<Long, Object> objects = new TreeMap<>();
        final Map<Long, Map<Integer, Object>> rows = new HashMap<>();

        Table(Class<?> entityClass) {
            this.entityClass = entityClass;
        }
    }

    private final Map<Class<?>, EntityInfo<?>> infoByClass = new HashMap<>();
    final Map<Integer, Table> tables = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Runnable>> observers = new ConcurrentHashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            infoByClass.put(info.getEntityClass(), info);
            tables.put(info.getEntityId(), new Table(info.getEntityClass()));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, getEntityInfo(entityClass)));
    }

    @SuppressWarnings("unchecked")
    public <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infoByClass.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
        return info;
    }

    void subscribe(Class<?> entityClass, Runnable observer) {
        observers.computeIfAbsent(entityClass, c -> new CopyOnWriteArrayList<>()).add(observer);
    }

    void unsubscribe(Class<?> entityClass, Runnable observer) {
        List<Runnable> list = observers.get(entityClass);
        if (list != null) list.remove(observer);
    }

    void publish(Collection<Class<?>> changed) {
        for (Class<?> entityClass : changed) {
            List<Runnable> list = observers.get(entityClass);
            if (list != null) for (Runnable observer : list) observer.run();
        }
    }

    /**
     * Does for an entity what ObjectBox's build plugin does in its constructor and what attach does: gives the
     * object this store in __boxStore, creates its ToOne/ToMany fields, and lets a relation list that has no
     * pending changes read its targets again.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void prepare(Object entity) {
        Class<?> entityClass = entity.getClass();
        EntityInfo<?> info = getEntityInfo(entityClass);
        List<RelationInfo> relations = new ArrayList<>();
        for (Field f : info.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == RelationInfo.class) {
                RelationInfo relation = (RelationInfo) get(f, null);
                if (relation != null && relation.sourceInfo == info) relations.add(relation);
            }
        }
        for (Field f : entityClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("__boxStore")) {
                set(f, entity, this);
            } else if (f.getType() == ToOne.class || f.getType() == ToMany.class) {
                Object relation = get(f, entity);
                if (relation instanceof ToMany) {
                    ((ToMany) relation).internalReset();
                } else if (relation == null) {
                    boolean toOne = f.getType() == ToOne.class;
                    for (RelationInfo r : relations) {
                        if ((r.toOneGetter != null) == toOne) {
                            relations.remove(r);
                            set(f, entity, toOne ? new ToOne(entity, r) : new ToMany(entity, r));
                            break;
                        }
                    }
                }
            }
        }
    }

    private static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
