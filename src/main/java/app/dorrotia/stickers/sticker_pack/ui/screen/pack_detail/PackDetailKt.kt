/*
 * PackData helpers: one is true when any group equals "community", and the other returns the text
 * of the first ShowTextEffect in supportedPlatform, or null.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.packdetail.PackData

internal fun PackData.isCommunityPack(): Boolean = this.groups.any { group: String ->
    group == "community"
}

fun PackData.firstTelegramLink(): String? {
    return this.supportedPlatform
            .filterIsInstance<PackDetailEffect.ShowTextEffect>()
            .firstOrNull()?.text
}
