/*
 * Draws a tappable, pill-shaped search bar with an icon and label, and shows the given balloon
 * below it when expanded is true.
 */
package app.feed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import com.skydoves.balloon.compose.BalloonWindow
import app.ui.button.TextStyles

@Composable
@Suppress("all") fun SearchBarContent(balloonWindow: BalloonWindow, onClick: () -> Unit, expanded: Boolean) {
    // Clip comes before clickable so the press ripple stays inside the 22dp rounded corners;
    // background and border take the same shape themselves.
    Row(
        modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(22.dp))
            .border(1.dp, Color(0xFFDEDEDE), RoundedCornerShape(22.dp))
            .clip(RoundedCornerShape(22.dp))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 12dp inset before the icon and an 8dp gap before the label.
        Spacer(Modifier.width(12.dp))
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "Search icon",
            tint = Color(0xFF5B5B5B)
        )
        Spacer(Modifier.width(8.dp))
        Text(text = "Search", style = TextStyles.bodyStyle)
    }
    // Keyed on expanded, so it runs on first composition and on each change; turning false does
    // not dismiss the balloon here.
    LaunchedEffect(expanded) {
        if (expanded) balloonWindow.showAlignBottom()
    }
}
