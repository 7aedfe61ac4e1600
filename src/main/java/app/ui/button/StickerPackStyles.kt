package app.ui.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Text styles and badge colours of the pack cards (StickerPackViewsKt).

/** Pack name in a card's header. */
val PackTitleStyle = TextStyle(color = Color(0xFF212121), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)

/** "N stickers" line of a card; callers set the colour. */
val PackInfoStyle = TextStyle(color = Color(0xFF707070), fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)

/** Like/view/save counters, in the grey of their icons. */
val PackCounterStyle = TextStyle(color = Color(0xFFA5A5A5), fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)

/** Label of a card whose pack has no stickers yet. */
val EmptyPackStyle = TextStyle(color = Color(0xFFA5A5A5), fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)

/** Review badge: green for a public (approved) pack, grey for in review and not ready. */
val BadgePublicText = Color(0xFF047857)
val BadgePublicDot = Color(0xFF10B981)
val BadgeNeutralBackground = Color(0xFFF3F4F6)
val BadgeNeutralText = Color(0xFF4B5563)
val BadgeNeutralDot = Color(0xFF9CA3AF)
