/*
 * Composable lambda that draws the circular plus drawable as an icon described as "Add", with
 * Color.Unspecified so the drawable keeps its own colors.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

val AddIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = app.dorrotia.stickers.R.drawable.ic_plus_circular),
            contentDescription = "Add",
            tint = Color.Unspecified
        )
    }
