// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QueryBuilder<T> {
    final Box<T> box;
    final List<Property<T>> properties = new ArrayList<>();
    final List<Object> values = new ArrayList<>();
    final List<RelationInfo<T, ?>> eagerRelations = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> condition(Property<T> property, Object value) {
        properties.add(property);
        values.add(value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return condition(property, value);
    }

    /** Booleans are stored as 1 or 0. */
    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return condition(property, value ? 1L : 0L);
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return condition(property, value);
    }

    /** Loads these relations of every result before the query returns it. */
    @SafeVarargs
    public final QueryBuilder<T> eager(RelationInfo<T, ?> relationInfo, RelationInfo<T, ?>... more) {
        eagerRelations.add(relationInfo);
        eagerRelations.addAll(Arrays.asList(more));
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }

    boolean matches(long id, Map<Integer, Object> row) {
        for (int i = 0; i < properties.size(); i++) {
            Object stored = properties.get(i).isId ? (Object) id : row.get(properties.get(i).id);
            if (!Objects.equals(stored, values.get(i))) return false;
        }
        return true;
    }
}
