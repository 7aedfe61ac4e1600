package stickerpage

import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack

/**
 * One page of sticker packs (community or group list). cursor is what the next page request
 * passes back (the last Firestore document of this page); null when the page was empty.
 */
class StickerPackPage(val items: List<StickerPack>, val cursor: Any?)
