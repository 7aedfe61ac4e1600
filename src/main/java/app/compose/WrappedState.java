/*
 * Wrapper carrying one recomposer handle in a final field.
 */
package app.compose;

public final class WrappedState {
    public final RecomposerHandle state;

    public WrappedState(RecomposerHandle state) {
        this.state = state;
    }
}
