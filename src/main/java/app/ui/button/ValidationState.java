/*
 * Four validation states: valid, invalid, loading, and none.
 */
package app.ui.button;

public enum ValidationState {
    VALID, INVALID, LOADING, NONE
}
