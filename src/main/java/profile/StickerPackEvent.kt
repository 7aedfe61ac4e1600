/*
 * Closed set of events a sticker pack screen can raise; objects carry no data, classes carry the
 * id or link the handler needs.
 */
package profile

sealed class StickerPackEvent {

    object EventRefresh : StickerPackEvent()

    class EventOpenLink(val link: String) : StickerPackEvent()

    object EventBack : StickerPackEvent()

    object EventShare : StickerPackEvent()

    class EventOpenUser(val userId: String) : StickerPackEvent()

    class EventFollowUser(val userId: String) : StickerPackEvent()

    class EventOpenUrl(val link: String) : StickerPackEvent()

    /**
     * userId is a bare constructor parameter, not a property, so only packId is readable.
     */
    class EventOpenPack(userId: String, val packId: String) : StickerPackEvent()
    class EventOpenPackLink(val userId: String, val link: String) : StickerPackEvent()

    object EventDismiss : StickerPackEvent()



}
