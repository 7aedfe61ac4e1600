/*
 * Short extensions that resolve colours and strings from a view's or view holder's context, plus a
 * check that a GIF URI still opens.
 */
package app.common.utils

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R

@ColorInt
fun View.getColorWhite(): Int = ContextCompat.getColor(context, R.color.color_white)

fun RecyclerView.ViewHolder.getColorStateList(colorRes: Int): ColorStateList =
    ColorStateList.valueOf(ContextCompat.getColor(itemView.context, colorRes))

/**
 * The spread operator passes each vararg as its own format argument rather than passing the whole
 * array as one.
 */
fun RecyclerView.ViewHolder.getFormattedString(stringResId: Int, vararg formatArguments: Any): String =
    itemView.context.getString(stringResId, *formatArguments)

/**
 * The GIF's URI when the content resolver can open it, otherwise null (a removed or unreadable
 * file).
 */
fun android.content.Context.resolveGifUri(uri: android.net.Uri): android.net.Uri? =
    runCatching { contentResolver.openInputStream(uri)?.use { uri } }.getOrNull()
