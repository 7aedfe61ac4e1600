/*
 * Three sticker kinds; declaration order sets the ordinals, with MAIN at 0.
 */
package app.mediapicker;

public enum StickerKind {
    MAIN,
    REGULAR,
    ANIMATED;
}
