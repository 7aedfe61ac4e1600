/*
 * Abstract state type with one case, Placeholder, shared through its INSTANCE singleton.
 */
package app.state;

public abstract class PlaceholderState {

    public static final class Placeholder extends PlaceholderState {

        public static final Placeholder INSTANCE = new Placeholder();
    }
}
