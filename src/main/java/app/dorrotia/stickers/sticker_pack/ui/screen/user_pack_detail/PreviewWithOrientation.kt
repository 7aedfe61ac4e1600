package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.ui.tooling.preview.Preview

/** Shows a preview twice: in portrait and in landscape. */
@Preview(name = "Portrait", widthDp = 360, heightDp = 640, showBackground = true)
@Preview(name = "Landscape", widthDp = 640, heightDp = 360, showBackground = true)
annotation class PreviewWithOrientation
