/*
 * Defines a composable lambda that draws the upload-photo drawable in white, with no size
 * modifier, unlike the icons in ActionIcons.
 */
package app.avatar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import app.dorrotia.stickers.R

val UploadButton = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_upload_photo),
        contentDescription = "Upload button",
        tint = Color.White
    )
}
