package app.sticker.webp

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects emitted bitmaps into observable state, replacing the list with a new appended copy.
 */
class BitmapListCollectorA(
    private val bitmaps: MutableState<List<Bitmap>>,
) : FlowCollector<Bitmap> {
    override suspend fun emit(item: Bitmap) {
        // Assigning a new list, rather than mutating the old one, is what makes Compose readers
        // see the change.
        bitmaps.value = bitmaps.value + item
    }
}
