/*
 * Holds fixed Compose colours and text styles for the feed screen. titleMedium takes its colour
 * from AppColors.textPrimary, so changing that colour also changes the title text.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Colours of the feed screen. */
object AppColors {
    val textPrimary = Color(0xFF111111)
    val dashedBorder = Color(0xFFA9B5EA)
    val cardIconBackground = Color(0xFFEBEEFA)
    val accent = Color(0xFF3452CE)
}

/** Text styles of the feed screen. */
object AppTextStyles {
    val bodyMedium = TextStyle(color = Color(0xFF707070), fontSize = 14.sp, lineHeight = 20.sp)
    val bodyLarge = TextStyle(color = Color(0xFF3F3F3F), fontSize = 16.sp, lineHeight = 24.sp)
    /**
     * Because letterSpacing is in em, it scales with the font size: 0.03 × 18sp gives about 0.54sp
     * between letters.
     */
    val titleMedium = TextStyle(
        color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold,
        letterSpacing = 0.03.em, lineHeight = 24.sp,
    )
}
