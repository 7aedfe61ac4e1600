package app.compose;

import functions.Provider;

public abstract class StateHolder<T> {
    public final StateValue<T> state;

    public abstract StateObject create(Object obj, Composer composer);

    public StateHolder(Provider provider) {
        this.state = new StateValue<>(provider);
    }

    // Always throws; this constructor is not meant to be used.
    public StateHolder() {
        throw null;
    }
}
