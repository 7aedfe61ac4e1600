/*
 * Draws a 100dp circular avatar. When photoUrl is non-null, the photo loads asynchronously with a
 * circle crop, and an optional remove button sits in the bottom-end corner. When photoUrl is null,
 * a filled circle with a centered emoji is shown instead. Both branches use the same 2dp white
 * border and the same fill color, so the placeholder shown while loading matches the empty state.
 */
package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

@Composable
fun AvatarImage(
    photoUrl: String?,
    showRemove: Boolean = true,
    modifier: Modifier,
    onRemovePhoto: () -> Unit
) {
    if (photoUrl != null) {
        val context = LocalContext.current
        // The request crops to a circle itself and crossfades from the placeholder once the image
        // has loaded.
        val imageRequest = ImageRequest.Builder(context)
            .data(photoUrl)
            .transformations(CircleCropTransformation())
            .crossfade(true)
            .build()

        Box(
            modifier = modifier.size(100.dp),
        ) {
            AsyncImage(
                model = imageRequest,
                contentDescription = "Avatar",
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .border(2.dp, Color.White, CircleShape)
                    .padding(2.dp),
                placeholder = ColorPainter(Color(0xFFEBEEFA)),
            )

            // With showRemove false the avatar is display-only, and onRemovePhoto is never invoked
            // from this composable.
            if(showRemove) RemoveButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                onRemovePhoto = onRemovePhoto
            )
        }
    } else {
        Box(
            modifier = modifier
                .size(100.dp)
                .background(Color(0xFFEBEEFA), CircleShape)
                .border(2.dp, Color.White, CircleShape),
        ) {
            Text(
                text = "🐶",
                modifier = Modifier.align(Alignment.Center),
                fontSize = 30.sp
            )
        }
    }
}

/**
 * Round 32dp button that forwards every click to onRemovePhoto; its content is the shared
 * DeleteIcons.deleteIcon lambda.
 */
@Composable
fun RemoveButton(
    modifier: Modifier,
    onRemovePhoto: () -> Unit
) {
    IconButton(
        onClick = { onRemovePhoto() },
        modifier = modifier
            .background(Color(0xFF979797), CircleShape)
            .border(2.dp, Color.White, CircleShape)
            .size(32.dp),
        content = DeleteIcons.deleteIcon
    )
}
