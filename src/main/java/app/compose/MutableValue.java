/*
 * State object whose value can be both read and replaced through setValue.
 */
package app.compose;

public interface MutableValue<T> extends StateObject<T> {
    @Override
    public abstract T getValue();

    void setValue(T t);
}
