package cache

import android.graphics.Bitmap

/**
 * The bitmaps of one create-sticker session, by key (one per CreateStickerActivity scope): the editor
 * screens put images and masks here, the add-sticker use cases read them and clear the cache once saved.
 */
class BitmapCache {
    val bitmaps = HashMap<String, Bitmap>()

    /** The same map under the name the adjust screen uses. */
    val cache: HashMap<String, Bitmap> get() = bitmaps
}
