/*
 * Draws the pack's stats row: downloads, views and likes side by side, 32dp apart and inset 18dp
 * from the start. It has 10dp of space above and 16dp below.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zalrinix.PackData

@Composable
internal fun PackHeaderContent(
    data: PackData,
) {
    Column(modifier = Modifier) {
        Spacer(modifier = Modifier.height(10.dp))

        Row(
            modifier = Modifier.padding(start = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // Each value is read with a safe call, so a pack whose stats are null passes null to
            // all three stats.
            DownloadsStat(data.stats?.downloads)
            ViewsStat(data.stats?.views)
            LikesStat(data.stats?.likes)
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
