/*
 * Gallery grid entries: a shared placeholder, or a media item with URI, MIME type and duration.
 */
package app.dorrotia.stickers.local_media_api.ui.gallery

sealed class GalleryItem {

    object PlaceholderItem : GalleryItem()

    class MediaItem(val imageUri: String, val mimeType: String, val durationMs: Int) :
        GalleryItem()
}
