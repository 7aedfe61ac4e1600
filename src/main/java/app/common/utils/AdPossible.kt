package app.common.utils

import android.content.Context

/**
 * Called by the GIF picker when no GIF could be handed back. OPEN: what ad the picker showed here is not
 * known from the code; the picker's host (RootActivity) holds no ad unit, so nothing is shown.
 */
fun Context.ifAdPossibleShowIt() = Unit
