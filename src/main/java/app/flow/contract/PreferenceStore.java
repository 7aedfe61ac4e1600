package app.flow.contract;

public interface PreferenceStore {
    /**
     * The default value comes before the key here, unlike getBoolean.
     */
    int getInt(int defaultValue, String key);

    long getLong();

    void putBoolean(String key, boolean value);

    kotlinx.coroutines.flow.b_2 observeChanges();

    void setValue(int value, String key);

    void putLong(long value);

    boolean getBoolean(String key, boolean defaultValue);
}
