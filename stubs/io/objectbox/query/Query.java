// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public class Query<T> {
    private final QueryBuilder<T> builder;

    Query(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    public List<T> find() {
        List<T> result = builder.box.find(builder::matches);
        for (T entity : result) {
            for (RelationInfo<T, ?> relation : builder.eagerRelations) {
                relation.toManyGetter.getToMany(entity).size();
            }
        }
        return result;
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    /** Publishes the results now and again after every change of this entity type, until cancelled. */
    public SubscriptionBuilder<List<T>> subscribe() {
        Box<T> box = builder.box;
        return new SubscriptionBuilder<>(observer -> {
            Runnable publish = () -> observer.onData(find());
            box.subscribe(publish);
            publish.run();
            return () -> box.unsubscribe(publish);
        });
    }
}
