package app.ui.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Builds the Compose text styles of TextStyles.java, which cannot call TextStyle's constructor or
 * copy from Java (their Color and TextUnit parameters are value classes). Sizes are in sp; colors
 * are packed Color values (ColorKt.Color). A set bit in [defaults] leaves that value at TextStyle's
 * default, by TextStyle's parameter position: bit 0 color, bit 1 font size, bit 7 letter spacing,
 * bit 17 line height.
 */
object TextStyleFactory {

    @JvmStatic
    fun create(
        color: Long,
        fontSize: Float,
        fontWeight: FontWeight?,
        letterSpacing: Float,
        fontFamily: FontFamily?,
        lineHeight: Float,
        defaults: Int,
    ): TextStyle = TextStyle(
        color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if (defaults and 2 != 0) TextUnit.Unspecified else fontSize.sp,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = if (defaults and (1 shl 7) != 0) TextUnit.Unspecified else letterSpacing.sp,
        lineHeight = if (defaults and (1 shl 17) != 0) TextUnit.Unspecified else lineHeight.sp,
    )

    /** [base] with the values whose [defaults] bit is clear (color, font size) or that are given. */
    @JvmStatic
    fun copy(
        defaults: Int,
        color: Long,
        fontSize: Float,
        letterSpacing: Float,
        fontWeight: FontWeight?,
        base: TextStyle,
        fontFamily: FontFamily?,
        vararg unused: Any?,
    ): TextStyle = base.copy(
        color = if (defaults and 1 != 0) base.color else Color(color.toULong()),
        fontSize = if (defaults and 2 != 0) base.fontSize else fontSize.sp,
        letterSpacing = if (defaults and (1 shl 7) != 0) base.letterSpacing else letterSpacing.sp,
        fontWeight = fontWeight ?: base.fontWeight,
        fontFamily = fontFamily ?: base.fontFamily,
    )
}
