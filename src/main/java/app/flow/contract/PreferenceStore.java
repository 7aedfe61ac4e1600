/*
 * Declares keyed int and boolean storage, a single unkeyed long value, and a Flow of change
 * events.
 */
package app.flow.contract;

public interface PreferenceStore {
    int getInt(int defaultValue, String key);

    long getLong();

    void putBoolean(String key, boolean value);

    kotlinx.coroutines.flow.Flow<?> observeChanges();

    void setValue(int value, String key);

    void putLong(long value);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Forwards to setValue with the same order, value first and then key; getInt instead takes the
     * default before the key.
     */
    default void putInt(int value, String key) {
        setValue(value, key);
    }
}
