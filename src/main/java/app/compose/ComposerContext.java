/*
 * Persistent map from state holders to state objects that can also read values and open a builder.
 */
package app.compose;

import app.compose.collections.PersistentMap;
import app.compose.state.PersistentCompositionLocalMap;

public interface ComposerContext extends PersistentMap<StateHolder<Object>, StateObject<? extends Object>>, StateReader {
    PersistentCompositionLocalMap.Builder builder();
}
