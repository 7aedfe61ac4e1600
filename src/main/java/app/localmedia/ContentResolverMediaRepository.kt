/*
 * Reads images, and separately videos and GIFs, from the device media store and turns them into
 * albums and album contents. Album queries go through buildAlbumCursor, which collapses
 * newest-first rows into one row per bucket plus a leading Recent row with bucket -1; mapAlbums
 * then turns those rows into Album objects. Item queries filter by bucket_id, or drop that filter
 * for -1, and mapMediaItems builds each MediaItem's URI from the row id. Each query runs on the IO
 * dispatcher and closes its cursors before returning.
 */
package app.localmedia

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.Album
import media.MediaItem

class ContentResolverMediaRepository(
    private val context: Context
) : PackRepository {

    /**
     * Base URI for every query here and for building each item's content URI from its _ID.
     */
    private val externalContentUri: Uri = MediaStore.Files.getContentUri("external")

    private val contentResolver: ContentResolver
        get() = context.contentResolver

    /**
     * Yields albums of non-empty images (media_type 1); sorting by modification date descending
     * makes the first row of each bucket its newest image, which becomes that album's preview.
     */
    override suspend fun getAllPacks(): List<Album> = withContext(Dispatchers.IO) {
        val projection = ALBUM_PROJECTION
        val selection = "media_type=1 AND _size>0"
        val cursor = contentResolver.query(
            externalContentUri,
            projection,
            selection,
            null,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )

        // The first use closes the media store cursor once the MatrixCursor is built, the second
        // closes the MatrixCursor after mapping; a null query result gives an empty list.
        cursor
            ?.use {
                buildAlbumCursor(it)
            }
            ?.use { albums ->
                mapAlbums(albums)
            }.orEmpty()
    }

    /**
     * Same pipeline as getAllPacks but over non-empty videos and GIFs, so each preview is the
     * newest video or GIF in its bucket.
     */
    override suspend fun getOwnedPacks(): List<Album> = withContext(Dispatchers.IO) {
        val projection = ALBUM_PROJECTION
        val selection = "(mime_type LIKE 'video/%' OR mime_type='image/gif') AND _size>0"
        val cursor = contentResolver.query(
            externalContentUri,
            projection,
            selection,
            null,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )

        cursor
            ?.use {
                buildAlbumCursor(it)
            }
            ?.use { albums ->
                mapAlbums(albums)
            }.orEmpty()
    }

    override suspend fun getPackStickers(packId: Long): List<MediaItem> =
        withContext(Dispatchers.IO) {
            // Image items of one album, newest first; packId is matched against bucket_id.
            val projection = IMAGE_PROJECTION
            // -1 stands for the "Recent" album, which spans all buckets
            val cursor = if (packId == -1L) {
                contentResolver.query(
                    externalContentUri,
                    projection,
                    "media_type=1 AND _size>0",
                    null,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                )
            } else {
                contentResolver.query(
                    externalContentUri,
                    projection,
                    "media_type=1 AND bucket_id=? AND _size>0",
                    arrayOf(packId.toString()),
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                )
            }

            cursor?.use { mapMediaItems(it) }.orEmpty()
        }

    override suspend fun getStickersByPackId(packId: Long): List<MediaItem> =
        withContext(Dispatchers.IO) {
            // Adds the duration column so mapMediaItems can read a length for each video or GIF.
            val projection = VIDEO_PROJECTION
            // -1 stands for the "Recent" album, which spans all buckets
            val cursor = if (packId == -1L) {
                contentResolver.query(
                    externalContentUri,
                    projection,
                    "(mime_type LIKE 'video/%' OR mime_type='image/gif') AND _size>0",
                    null,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                )
            } else {
                contentResolver.query(
                    externalContentUri,
                    projection,
                    "(mime_type LIKE 'video/%' OR mime_type='image/gif') AND bucket_id=? AND _size>0",
                    arrayOf(packId.toString()),
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                )
            }

            cursor?.use { mapMediaItems(it) }.orEmpty()
        }

    private companion object {
        /**
         * Columns read from the media store when building albums; buildAlbumCursor reads all
         * three.
         */
        val ALBUM_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
        )

        /**
         * Column names of the MatrixCursor, which mapAlbums looks up by name.
         */
        val ALBUM_COLUMNS = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
        )

        val IMAGE_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        /**
         * The duration column sits at index 2 here; mapMediaItems finds it by name.
         */
        val VIDEO_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            "duration"
        )

        /**
         * The result has at most one row per distinct bucket with a non-null name, plus the Recent
         * row when source has any row at all.
         */
        fun buildAlbumCursor(source: Cursor): MatrixCursor {
            val matrixCursor = MatrixCursor(ALBUM_COLUMNS)
            val usedBucketIds = mutableSetOf<Long>()

            // Leading "Recent" pseudo-album (bucket -1) previewed by the newest item
            if (source.moveToNext()) {
                matrixCursor.addRow(
                    arrayOf(
                        source.getLong(source.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                        -1,
                        "Recent"
                    )
                )
            }
            // Rewinds to before the first row, so the loop below also sees the row already used
            // for the Recent preview.
            source.moveToPosition(-1)

            while (source.moveToNext()) {
                val bucketId = source.getLong(source.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID))
                // Rows arrive newest first, so only a bucket's first row is kept. Example: rows
                // (id 9, bucket 5) then (id 7, bucket 5) give one bucket 5 row previewed by id 9.
                if (bucketId in usedBucketIds) continue

                // A row with a null bucket name is skipped without marking its bucket as used, so
                // a later named row of that bucket can still add it.
                val bucketDisplayName = source.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                    .let { column ->
                        if (source.isNull(column)) null else source.getString(column)
                    }
                    ?: continue

                usedBucketIds.add(bucketId)
                matrixCursor.addRow(
                    arrayOf(
                        source.getLong(source.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                        bucketId,
                        bucketDisplayName
                    )
                )
            }

            return matrixCursor
        }

        /**
         * Extension on the repository so it can read externalContentUri; rows with a null name are
         * dropped, and the Recent row always has one.
         */
        fun ContentResolverMediaRepository.mapAlbums(cursor: Cursor): List<Album> {
            val albums = mutableListOf<Album>()
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID))
                val bucketDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                    .let { column -> if (cursor.isNull(column)) null else cursor.getString(column) }
                if (bucketDisplayName != null) {
                    albums.add(
                        Album(
                            name = bucketDisplayName,
                            preview = ContentUris.withAppendedId(externalContentUri, id).toString(),
                            bucketId = bucketId
                        )
                    )
                }
            }
            return albums
        }

        /**
         * Reads _ID and MIME type from each row; getColumnIndexOrThrow throws if a projection
         * lacks either column.
         */
        fun ContentResolverMediaRepository.mapMediaItems(cursor: Cursor): List<MediaItem> {
            val mediaItems = mutableListOf<MediaItem>()
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                // getColumnIndex gives -1 when duration is not projected, as with
                // IMAGE_PROJECTION, and takeIf turns that into null so duration becomes 0; index 0
                // holds _ID in both projections, so it is excluded too.
                val durationIndex = cursor.getColumnIndex("duration").takeIf { it > 0 }
                val duration = durationIndex?.let { cursor.getInt(it) } ?: 0
                mediaItems.add(
                    MediaItem(
                        uri = ContentUris.withAppendedId(externalContentUri, id).toString(),
                        mimeType = mimeType,
                        duration = duration,
                        id = id
                    )
                )
            }
            return mediaItems
        }
    }
}
