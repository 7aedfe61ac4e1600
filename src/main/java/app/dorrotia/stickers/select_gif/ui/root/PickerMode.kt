/*
 * The picker's two modes, frames or GIF. @Keep keeps the names from being shrunk away.
 */
package app.dorrotia.stickers.select_gif.ui.root

import androidx.annotation.Keep

@Keep
enum class PickerMode {
    FRAME,
    GIF
}
