package profilecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** The profile's cover image across the top; a grey band while there is none. */
@Composable
fun ProfileCover(modifier: Modifier, url: String?) {
    AsyncImage(
        model = url, contentDescription = null, contentScale = ContentScale.Crop,
        modifier = modifier.fillMaxWidth().height(140.dp).background(Color(0xFFD6D9DE)),
    )
}

/** The round profile photo; a grey circle while there is none. */
@Composable
fun ProfileAvatar(modifier: Modifier, url: String?) {
    AsyncImage(
        model = url, contentDescription = null, contentScale = ContentScale.Crop,
        modifier = modifier.size(88.dp).clip(CircleShape).background(Color(0xFF9AA0A6)).border(3.dp, Color.White, CircleShape),
    )
}

/** The user's Instagram handle and web link, each a button when set. */
@Composable
fun ShareButtonBar(modifier: Modifier, instaUsername: String?, webLink: String?, onInstaClick: () -> Unit, onWebLinkClick: () -> Unit) {
    Row(modifier.padding(horizontal = 8.dp)) {
        instaUsername?.let { TextButton(onClick = onInstaClick) { Text("@$it") } }
        webLink?.let { TextButton(onClick = onWebLinkClick) { Text(it) } }
    }
}
