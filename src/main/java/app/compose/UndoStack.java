/*
 * Keeps a current value plus a history list: push saves the current value and replaces it, pop
 * restores the last saved value, and clear drops the history, returns to the initial value and
 * calls the subclass's onReset.
 */
package app.compose;

import java.util.ArrayList;

public abstract class UndoStack<T> implements Stack<T> {
    public final T initial;
    public T current;
    public final ArrayList stack;

    public UndoStack(T t) {
        this.initial = t;
        this.stack = new ArrayList<>();
        this.current = t;
    }

    @Override
    public final void clear() {
        this.stack.clear();
        this.current = this.initial;
        onReset();
    }

    @Override
    public final T peek() {
        return this.current;
    }

    @Override
    public final void pop() {
        ArrayList arrayList = this.stack;
        // Popping with no saved history throws IllegalStateException and leaves current unchanged.
        if (!(!arrayList.isEmpty())) {
            throw new IllegalStateException("Check failed.".toString());
        }
        this.current = (T) arrayList.remove(arrayList.size() - 1);
    }

    @Override
    public final void push(T t) {
        // Example: from initial A, pushing B and then C leaves history [A, B] with current C, and
        // one pop restores B.
        this.stack.add(this.current);
        this.current = t;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public final void onStart() {
    }

    public abstract void onReset();
}
