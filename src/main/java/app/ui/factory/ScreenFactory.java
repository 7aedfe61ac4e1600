/*
 * Creates a Screen from two flags, an initial state and an initial progress state.
 */
package app.ui.factory;

import search2.Screen;

public interface ScreenFactory {
    Screen createScreen(boolean initialState, boolean initialProgressState);
}
