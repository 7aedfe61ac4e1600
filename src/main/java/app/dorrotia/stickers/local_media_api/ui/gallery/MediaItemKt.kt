/*
 * Classifies a media item by MIME type: GIF only on an exact match, video on any type containing
 * "video".
 */
package app.dorrotia.stickers.local_media_api.ui.gallery

import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem.MediaItem

fun MediaItem.isGif(): Boolean =
    mimeType == "image/gif"

fun MediaItem.isVideo(): Boolean =
    mimeType.contains("video")
