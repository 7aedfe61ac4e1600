/*
 * Closed set of states and one-shot events for the user pack detail screen, so a when over it can
 * be exhaustive. Object cases carry no data. The class cases carry the ids, positions, tag names,
 * links, addresses or ad unit ids that the receiver needs. None is a data class, so two instances
 * with equal fields are still not equal.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import zalrinix.PackData

sealed class PackDetailState {
    object Loading : PackDetailState()

    object BackPressed : PackDetailState()

    class PackIdResolved(val packId: Long) : PackDetailState()

    /**
     * The loaded pack may be null.
     */
    class PackLoaded(val pack: PackData?) : PackDetailState()

    /**
     * Each item event pairs the item's id with its position in the list; ItemDeleted carries only
     * the id.
     */
    class ItemSelected(val itemId: Long, val position: Int) : PackDetailState()

    class ItemRemoved(val itemId: Long, val position: Int) : PackDetailState()

    class ItemMoved(val itemId: Long, val position: Int) : PackDetailState()

    class ItemRenamed(val itemId: Long, val position: Int) : PackDetailState()

    class ItemHidden(val itemId: Long, val position: Int) : PackDetailState()

    class ItemPinned(val itemId: Long, val position: Int) : PackDetailState()

    class ItemDeleted(val itemId: Long) : PackDetailState()

    object SubmitRequested : PackDetailState()

    object ExportRequested : PackDetailState()

    object DeletePackRequested : PackDetailState()

    // Opens the pack editor (CreatePackActivity) for this pack.
    class EditPackRequested(val packId: Long) : PackDetailState()

    object CancelRequested : PackDetailState()

    object ConfirmRequested : PackDetailState()

    object DismissRequested : PackDetailState()

    /**
     * Three independent flags sent together in one state.
     */
    class FlagsState(val isPublic: Boolean, val isOwner: Boolean, val isEditable: Boolean) : PackDetailState()

    class TagSelected(val tagName: String?) : PackDetailState()

    class TagRemoved(val tagName: String?) : PackDetailState()

    /**
     * A null status is allowed.
     */
    class StatusChanged(val status: ShareTarget?) : PackDetailState()

    object RefreshRequested : PackDetailState()

    class ItemClicked(val data: PackItem.Sticker) : PackDetailState()

    /**
     * Carries the link together with whether a banner should be shown.
     */
    class PackLinkShown(val packLink: String, val showBanner: Boolean) : PackDetailState()
    class OpenUrl(val url: String) : PackDetailState()
    class ContactSupport(val supportEmailAddress: String) : PackDetailState()

    object ShareRequested : PackDetailState()
    object ReportRequested : PackDetailState()

    // Opens the system storage settings.
    object StorageSettingsRequested : PackDetailState()

    class AdUnitsLoaded(val admobUnitId: String, val applovinUnitId: String) : PackDetailState()

}
