/*
 * Reads a value for a given reader; its companion holds a singleton and the empty persistent map
 * as a policy.
 */
package app.compose;

import app.compose.state.PersistentCompositionLocalMap;

public interface StateReader {
    /**
     * COMPANION refers to the same singleton as Companion.instance.
     */
    Companion COMPANION = Companion.instance;

    Object read(FeedViewModel reader);

    public static final class Companion {
        public final static Companion instance = new Companion();
        public final static PersistentCompositionLocalMap policy =
                PersistentCompositionLocalMap.EMPTY;
    }
}
