/*
 * Names the pack to open, either by id or by user id plus pack id. It is Serializable so it can be
 * carried as an intent extra.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import java.io.Serializable

sealed class InputSource : Serializable {

    class UserPackSource(
        val userId: String,
        val packId: String,
    ) : InputSource()

    class PackIdSource(
        val id: String,
        val index: Int?,
        val title: String?,
    ) : InputSource()
}
