/*
 * State object that also exposes its equality policy and its record.
 */
package app.compose;

public interface Placeable<T> extends StateObject<T> {
    EqualityPolicy<T> getPolicy();

    StickerItemComposable.Record getRecord();
}
