package util

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The device language ("en", "ru" …), the key of the per-language name maps the feed sends. */
fun getLanguageCode(context: Context): String = context.resources.configuration.locales[0].language

/** Height of the system navigation bar in dp; 0 when the platform names none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun navigationBarHeight(context: Context): Dp {
    val res = context.resources
    val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) (res.getDimensionPixelSize(id) / res.displayMetrics.density).dp else 0.dp
}
