/*
 * A single shared function object that accepts a LikedStickerPack2 and ignores it.
 */
package app.dorrotia.ui

object NoopPackConsumer : (LikedStickerPack2) -> Unit {
    override fun invoke(p1: LikedStickerPack2) {}
}
