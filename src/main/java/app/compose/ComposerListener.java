/*
 * Extends ComposeCallback with composition bookkeeping: starting and ending batches, recording
 * writes, reuse, state and dirty scopes, applying changes for a snapshot id set, and invalidating
 * scope sets.
 */
package app.compose;

import java.util.ArrayList;

import app.compose.state.SnapshotIdSet;
import app.compose.tracking.ScopeSet;
import functions.Provider;

public interface ComposerListener extends ComposeCallback {
    void recordChanges(ChangeList changeList);

    void recordDirtyScopes(ArrayList arrayList);

    void endBatch();

    void recordWrite(Object obj);

    boolean isComposing();

    void flushSideEffects();

    boolean hasPendingWork();

    void applyChanges(SnapshotIdSet snapshotIdSet);

    void invalidate(ScopeSet scopeSet);

    void recordReused(Object obj);

    void beginComposition();

    boolean hasInvalidationsFor(ScopeSet scopeSet);

    <R> R runWithin(ComposerListener composerListener, int i,
            Provider<? extends R> provider);

    void startBatch();

    void recordState(WrappedState wrappedState);
}
