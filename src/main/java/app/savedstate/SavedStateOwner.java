package app.savedstate;

import androidx.lifecycle.y_2;
import androidx.savedstate.SavedStateRegistry;

/**
 * A {@link y_2} that also owns a saved-state registry.
 */
public interface SavedStateOwner extends y_2 {
    /**
     * @return the SavedStateRegistry owned by this object
     */
    SavedStateRegistry getSavedStateRegistry();
}
