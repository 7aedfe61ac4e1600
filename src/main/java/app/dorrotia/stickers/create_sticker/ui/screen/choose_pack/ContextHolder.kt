/*
 * Holds an Android Context so it can be passed around as one value.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import android.content.Context

class ContextHolder(val context: Context)
