/*
 * Contract for a composer that works in groups and slots: callers start and end groups, check each
 * parameter with a changed overload, record values, insert composables, and schedule
 * Unit-returning work, with access to the applier, recomposer and coroutine context.
 */
package app.compose;

import core.Unit;
import coroutines.CoroutineContext;
import functions.Function2;
import functions.Provider;

public interface Composer {
    void apply();

    /**
     * Each changed overload takes one value and reports a boolean; the float, int and long
     * overloads take primitives, so those values are passed without boxing.
     */
    boolean changed(Object value);

    boolean changedInstance(Object value);

    boolean changedFloat(float value);

    boolean changedInt(int value);

    boolean changedLong(long value);

    void cleanup();

    void contains(Object composable);

    void endGroup();

    void flush();

    int getDepth();

    Object getSlot();

    Stack<?> getScope();

    ComposerContext getApplier();

    Group getGroup(int index);

    Anchor getTable();

    Object consume(FeedViewModel reader);

    Group.Key getKey();

    boolean isEnabled(boolean value);

    boolean hasInvalidations();

    CoroutineContext getContext();

    void insert(ComposableEntry composable);

    <T> void runSafely(Provider<? extends T> provider);

    void setInserting(boolean z);

    void startGroup();

    void recordValue(Object value);

    RecomposerHandle getRecomposer();

    void schedule(Provider<Unit> provider);

    void setOffset(int i);

    void attach();

    void detach();

    void put(int i, Object obj);

    void reset();

    boolean isInserting();

    <V, T> void update(V value, Function2<? super T, ? super V, Unit> function2);

    /**
     * Holds one shared ComposerEmpty instance, created when the class loads.
     */
    final class Companion {
        public static final ComposerEmpty instance = new ComposerEmpty();
    }
}
