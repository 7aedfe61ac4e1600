/*
 * Draws the inner content of an outlined reward button inside a full-width centred box. When
 * enabled is true it shows only a 32 dp spinner. Otherwise it shows a video badge icon at the
 * start and the label in the centre, with the icon and spinner sharing one colour.
 */
package app.modal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import androidx.compose.ui.graphics.Color
import app.ui.button.Colors
import app.ui.button.TextStyles

class OutlinedButtonContent(
    private val text: String,
    private val enabled: Boolean,
    private val customStyle: Boolean
) {
    @Composable
    public operator fun invoke(
        scope: RowScope
    ) {
        val bStyle = TextStyles.labelLargeStyle

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The true case replaces both icon and text with the spinner, so no label is drawn
            // while it shows.
            when (enabled) {
                true -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = Color(Colors.color3452CE.toULong())
                    )
                }

                else -> {
                    // A null content description leaves the icon out of what accessibility
                    // services read, so only the text is announced.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_video_badge),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterStart),
                        tint = Color(Colors.color3452CE.toULong())
                    )

                    // With customStyle the base label style is used unchanged. Otherwise the
                    // colour keeps its hue but takes the disabled alpha from ContentAlpha.
                    val finalStyle = if (customStyle) bStyle else {
                        bStyle.copy(
                            color = bStyle.color.copy(
                                alpha = ContentAlpha.disabled
                            )
                        )
                    }

                    Text(
                        text = text,
                        modifier = Modifier.align(Alignment.Center),
                        style = finalStyle
                    )
                }
            }
        }
    }
}
