/*
 * Decides whether two values of T count as equal, and provides a change hook.
 */
package app.compose;

public interface EqualityPolicy<T> {
    public abstract boolean equals(T obj, T obj2);

    public abstract void onChanged();
}
