/*
 * Item-click callback that ignores the passed pack and does nothing.
 */
package app.dorrotia.ui

val NoOpItemAction: (LikedStickerPack2) -> Unit = {}
