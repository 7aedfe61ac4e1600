/*
 * Draws one tappable pack card: a rounded grey column holding the pack name, a localized
 * sticker-count line and a row of preview images loaded by Coil.
 */
package app.dorrotia.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import coil.compose.AsyncImage

/** A pack card: the name, the sticker count and the first [size] dp previews of its stickers. */
@Composable
fun PackCard(
    name: String,
    count: Int,
    size: Int,
    stickers: List<String>,
    onClick: () -> Unit,
) {
    // Padding before clip leaves an outer margin outside the rounded grey area and its click
    // target; padding after clickable insets the content inside it.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp)).background(Color(0xFFF2F2F2))
            .clickable(onClick = onClick).padding(12.dp)
    ) {
        Text(name)
        // count is passed as the format argument of the n-stickers string.
        Text(stringResource(R.string.screen_pack_details_label_n_stickers, count), color = Color(0xFF5B5B5B))
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // At most five previews show, each a square of size dp. For example, 30 stickers with
            // size 48 give five 48 dp images, and an empty list leaves the row empty.
            stickers.take(5).forEach { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(size.dp)) }
        }
    }
}
