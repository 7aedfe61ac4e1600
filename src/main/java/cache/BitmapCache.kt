package cache

import android.graphics.Bitmap

/**
 * In-memory bitmaps of the create-sticker flow, keyed by the ids the editor states carry (for
 * example the erased mask of an image). One instance lives in the create-sticker activity scope.
 */
class BitmapCache {
    val bitmaps: MutableMap<String, Bitmap> = HashMap()
}
