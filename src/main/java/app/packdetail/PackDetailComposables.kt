/*
 * Holds two composable lambdas. One renders PackDetailContent with fixed sample pack data and the
 * no-op handlers. The other renders an upper-cased "view profile" label for use inside a text
 * button's RowScope.
 */
package app.packdetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dorrotia.stickers.R
import app.ui.button.TextStyles

/**
 * emptyList<Nothing>() is a List<Nothing>, which fits any List<T> parameter, so one value fills
 * the sticker collections and the similar, lastStickerChanges and popular lists; the four sample
 * stickers differ only by id.
 */
internal val PackDetailPreviewContent: @Composable () -> Unit = {
    val collections = emptyList<Nothing>()
    PackDetailContent(
        PackData(
            packId = "packId",
            name = "name",
            url = "url",
            trayImage = "tray",
            publisher = "0",
            isAnimated = false,
            stickers = listOf(
                Sticker(0, "", collections, null),
                Sticker(1, "", collections, null),
                Sticker(2, "", collections, null),
                Sticker(3, "", collections, null),
            ),
            similar = collections,
            lastStickerChanges = collections,
            popular = collections,
            userProfile = User(
                id = "id",
                username = "username",
                profilePhotoUrl = "photo",
                coverPhotoUrl = "cover",
            ),
            null,
            null,
            false,
            false,
        ),
        NoOpStickerItemHandler,
        NoOpUserHandler,
        NoOpAction,
    )
}

/**
 * Kotlin's uppercase() uses invariant-locale rules, so the casing of the localized label does not
 * depend on the device locale.
 */
internal val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.screen_pack_detail_item_user_view_profile)
            .uppercase(),
        style = TextStyles.labelLargeStyle,
    )
}
