package app.dorrotia.util

import android.annotation.SuppressLint
import android.content.Context

/** The status bar's height in pixels (the system dimen), or 0 where the system names none. */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun statusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
