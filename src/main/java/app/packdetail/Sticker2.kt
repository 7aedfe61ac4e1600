package app.packdetail

import java.util.Date

/**
 * One sticker of a pack. date may be null.
 */
class Sticker2(
    val stickerId: Int,
    val imageUrl: String,
    // emoji belonging to this sticker
    val emojis: List<String>,
    val date: Date?,
)
