// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox;

/** A property of an entity: queries read its value by property id from the row the cursor collected. */
public class Property<T> {
    public final int id;
    public final boolean isId;

    /** The id property; its value is the row key. */
    public Property(EntityInfo<T> entity) {
        this.id = 1;
        this.isId = true;
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, String name) {
        this.id = id;
        this.isId = false;
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, String name, boolean isId, String dbName,
                    Class<?> converterClass, Class<?> customType) {
        this.id = id;
        this.isId = isId;
    }

    /** A relation's target id property (virtual: no field of its own). */
    public Property(EntityInfo<T> entity, int id, String name, boolean isVirtual, String dbName,
                    Class<?> converterClass, Class<?> customType) {
        this.id = id;
        this.isId = false;
    }
}
