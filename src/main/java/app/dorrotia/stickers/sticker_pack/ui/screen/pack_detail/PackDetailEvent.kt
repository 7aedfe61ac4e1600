/*
 * A closed set of one-off events for the pack detail screen, so a when over them can list every
 * case. Singleton objects carry no data, while the classes carry a pack, user, URL, text, ad unit
 * ids or an effect. The pack, share text and error message payloads are nullable.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.packdetail.PackData
import app.packdetail.UserProfile

sealed class PackDetailEvent {
    class PackLoadedEvent(val pack: PackData?) : PackDetailEvent()
    object CloseEvent : PackDetailEvent()

    class InterstitialAdsEvent(val admobUnitId: String, val applovinUnitId: String) : PackDetailEvent()

    class UserEvent(val user: UserProfile) : PackDetailEvent()
    class OpenUrlEvent(val url: String) : PackDetailEvent()
    class ShareEvent(val text: String?) : PackDetailEvent()
    class ErrorEvent(val message: String?) : PackDetailEvent()
    class PackLinkEvent(val packLink: String) : PackDetailEvent()

    class ShareToPlatformEvent(val targetPlatform: PackDetailEffect) : PackDetailEvent()
    class ShowEffect(val effect: PackDetailEffect) : PackDetailEvent()

    object RetryEvent : PackDetailEvent()
    object ExitEvent : PackDetailEvent()
    object BackEvent : PackDetailEvent()
}
