package stickerutils

import app.model.StickerSource

/** The sources that give an animated sticker (a video or a GIF kept whole). */
fun StickerSource.isAnimated(): Boolean =
    this == StickerSource.AnimatedGallery || this == StickerSource.AnimatedGif
