/*
 * Lays out three profile counters in one row: followers, following and packs. Each counter is a
 * label above a number formatted by formatCount, and thin grey bars separate the counters. Only
 * the first two columns react to taps, forwarding them to the caller's callbacks. The packs column
 * has no click handler. Nothing is remembered here, because counts and handlers all arrive as
 * parameters, so new values reach the screen only when the caller recomposes with them.
 */
package app.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.dorrotia.stickers.R
import formatting.formatCount
import app.ui.button.TextStyles

/**
 * modifier has no default, so every caller must pass one. It is applied only to the outer Row, and
 * the inner columns build their own modifiers.
 */
@Composable
fun ProfileStats(
    modifier: Modifier,
    followers: Int,
    following: Int,
    packs: Int,
    onFollowersClick: () -> Unit,
    onFollowingClick: () -> Unit,
) {
    // SpaceEvenly gives equal gaps around all five children, the three columns and two spacers, so
    // each divider sits halfway between the edges of its neighbouring columns.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.clickable {
                onFollowersClick()
            },
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.screen_my_user_label_followers),
                style = TextStyles.bodyStyle,
            )
            Text(
                text = formatCount(followers),
                style = TextStyles.footnoteStyle,
            )
        }
        // Vertical divider between the stats
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(26.dp)
                .background(Color(0xFFE6E8EA))
        )
        Column(
            modifier = Modifier.clickable {
                onFollowingClick()
            },
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.screen_my_user_label_following),
                style = TextStyles.bodyStyle,
            )
            Text(
                text = formatCount(following),
                style = TextStyles.footnoteStyle,
            )
        }
        // The second divider is the same 1 by 26 dp grey bar as the first, and separates following
        // from packs.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(26.dp)
                .background(Color(0xFFE6E8EA))
        )
        // There is no clickable modifier here, so tapping the packs count does nothing.
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.screen_my_user_label_packs),
                style = TextStyles.bodyStyle,
            )
            Text(
                text = formatCount(packs),
                style = TextStyles.footnoteStyle,
            )
        }
    }
}
