/*
 * Pair of callbacks, each receiving a placeable state: one for added, one for removed.
 */
package app.compose;

public interface ObserverListener {
    void onAdded(Placeable<?> state);

    void onRemoved(Placeable<?> state);
}
