/*
 * Composable lambda that draws the tag drawable as an icon described as "Tag"; Color.Unspecified
 * leaves the drawable untinted.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

val TagIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = app.dorrotia.stickers.R.drawable.ic_tag),
        contentDescription = "Tag",
        tint = Color.Unspecified
    )
}
