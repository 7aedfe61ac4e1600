package photos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

// The photos of the profile editor (EditProfileScreen): cover, avatar over its edge, edit buttons.

/** The 3:1 cover, grey until a photo is set (the same box as the onboarding cover step). */
@Composable
fun CoverPhoto(modifier: Modifier, uri: String?) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(uri).crossfade(true).build(),
        contentDescription = "Cover photo",
        placeholder = ColorPainter(Color(0xFFEBEEFA)),
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(3f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFB5B5B5), RoundedCornerShape(8.dp)),
    )
}

/** The round 100dp avatar, grey until a photo is set. */
@Composable
fun ProfilePhoto(modifier: Modifier, uri: String?) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(uri).crossfade(true).build(),
        contentDescription = "Profile photo",
        placeholder = ColorPainter(Color(0xFFEBEEFA)),
        contentScale = ContentScale.Crop,
        modifier = modifier
            .size(100.dp)
            .clip(CircleShape)
            .background(Color(0xFFEBEEFA), CircleShape),
    )
}

/** The small round pencil button that opens a photo's menu. */
@Composable
fun PhotoEditButton(modifier: Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier.size(32.dp).background(Color.White, CircleShape)) {
        Icon(Icons.Filled.Edit, contentDescription = "Edit photo", tint = Color(0xFF5B5B5B), modifier = Modifier.size(16.dp))
    }
}
