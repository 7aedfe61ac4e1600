/*
 * Supplies a callback taking a Sticker2 that ignores its argument and does nothing.
 */
package app.packdetail

internal val NoOpStickerItemHandler: (Sticker2) -> Unit = {}
