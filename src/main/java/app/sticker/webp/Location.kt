/*
 * Sealed set of exactly two location kinds, each wrapping one Uri.
 */
package app.sticker.webp

import android.net.Uri

sealed interface Location {
    class ContentLocation(val uri: Uri) : Location
    class RemoteLocation(val uri: Uri) : Location
}
