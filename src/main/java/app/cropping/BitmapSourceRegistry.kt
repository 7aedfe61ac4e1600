/*
 * Keeps a context and a map from each SourceType to a CropOverlayView.
 */
package app.cropping

import android.content.Context

class BitmapSourceRegistry(val context: Context) {

    enum class SourceType {
        Default, Custom
    }

    val cache = HashMap<SourceType, CropOverlayView>()

}
