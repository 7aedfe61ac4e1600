package theme

import androidx.compose.ui.graphics.Color

/** Background of a menu row flagged as new (the create-sticker sheet's AI item). */
val HighlightedItemBackground = Color(0xFFFBF6FD)
