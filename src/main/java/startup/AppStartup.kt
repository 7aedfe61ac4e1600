package startup

import android.content.Context
import android.content.Intent
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.InputSource
import app.packdetail.UserProfileIntentFactory

/**
 * Builds the intents that open the pack screens: PackDetailActivity reads its "source"
 * (an InputSource), ZalriNixActivity its "packId" and "newStickerCreated".
 */
class AppStartup : UserProfileIntentFactory {

    /** A public pack from a list: id, title and its position there. */
    fun createIntent(context: Context, packId: String, packName: String?, index: Int?): Intent =
        packDetailIntent(context, InputSource.PackIdSource(packId, index, packName))

    /** A public pack by id (a link); index and title may be unknown. */
    fun createPackIntent(context: Context, packId: String, index: Int?, title: String?): Intent =
        packDetailIntent(context, InputSource.PackIdSource(packId, index, title))

    fun createStickerPackIntent(context: Context, packId: String, index: Int?, title: String?): Intent =
        createPackIntent(context, packId, index, title)

    /** Another user's pack (a link with the owner's id). */
    fun createUserPackIntent(context: Context, userId: String, packId: String): Intent =
        packDetailIntent(context, InputSource.UserPackSource(userId, packId))

    fun createUserStickerPackIntent(context: Context, userId: String, packId: String): Intent =
        createUserPackIntent(context, userId, packId)

    /** One of my local packs; [newStickerCreated] when a sticker was just added to it. */
    fun createPackByIdIntent(context: Context, packId: Long, newStickerCreated: Boolean): Intent =
        Intent().setClassName(context, ZALRI_NIX_ACTIVITY)
            .putExtra("packId", packId)
            .putExtra("newStickerCreated", newStickerCreated)

    // The names the profile page uses.
    fun stickerPackIntent(context: Context, packId: String, packName: String?, index: Int?): Intent =
        createIntent(context, packId, packName, index)

    fun packDetailsIntent(context: Context, packId: Long, newStickerCreated: Boolean): Intent =
        createPackByIdIntent(context, packId, newStickerCreated)

    /** A user's profile (a link to /users/{uid}). */
    fun createProfileIntent(context: Context, userId: String): Intent =
        Intent().setClassName(context, PROFILE_ACTIVITY).putExtra("arg-user-id", userId)

    /** A creator's profile from a list (feed, search, pack detail); the photos are not passed on. */
    override fun createUserProfileIntent(
        context: Context,
        userId: String,
        username: String,
        profilePhoto: String?,
        coverPhoto: String?,
    ): Intent = createProfileIntent(context, userId)

    private fun packDetailIntent(context: Context, source: InputSource): Intent =
        Intent().setClassName(context, PACK_DETAIL_ACTIVITY).putExtra("source", source)

    companion object {
        // By name, so the screens that open packs do not need the pack screens' classes to build.
        const val PACK_DETAIL_ACTIVITY = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity"
        const val PROFILE_ACTIVITY = "app.profile.ProfileActivity"
        const val ZALRI_NIX_ACTIVITY = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity"
    }
}
