package app.common.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Title of a full screen (next to its back button). */
val ScreenTitleTextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)

/** A centred message on an empty screen. */
val MessageTextStyle = TextStyle(fontSize = 16.sp)
