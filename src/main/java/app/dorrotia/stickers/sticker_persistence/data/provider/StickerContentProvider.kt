/*
 * Serves sticker pack data to other apps through Android's content provider interface. query
 * matches one of three URI shapes and fetches data from a LocalDataSource resolved through Koin.
 * It turns that data into a cursor registered for change notifications on the requested URI.
 * getType maps the same shapes to MIME types, and openAssetFile hands out read-only descriptors
 * for sticker files after validating both path segments. Insert, update and delete always throw,
 * so clients can only read.
 */
package app.dorrotia.stickers.sticker_persistence.data.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.provider.StickerPackCursor
import app.auth.LocalDataSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import storage.getStickerDirectory

class StickerContentProvider : ContentProvider(), KoinComponent {

    /**
     * Both dependencies are looked up only when first used, not at construction; NONE means no
     * locking, so two threads touching one at the same time may each resolve it.
     */
    private val localDataSource: LocalDataSource by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<LocalDataSource>(LocalDataSource::class, null, null)
    }
    private val stickerPackCursorBuilder: StickerPackCursor by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<StickerPackCursor>(StickerPackCursor::class, null, null)
    }

    companion object {
        /**
         * Each pair holds a UriMatcher path pattern and the code it returns; query and getType
         * compare the match result against second.
         */
        private val metadataPath = "metadata" to 1
        private val metadataIdPath = "metadata/*" to 2
        private val stickersPath = "stickers/*" to 3

        private const val METADATA_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.app.dorrotia.stickers.stickercontentprovider.metadata/*"
        private const val METADATA_DIR_TYPE =
            "vnd.android.cursor.dir/vnd.app.dorrotia.stickers.stickercontentprovider.metadata/*"
        private const val STICKERS_DIR_TYPE =
            "vnd.android.cursor.dir/vnd.app.dorrotia.stickers.stickercontentprovider.stickers/*"
    }

    /**
     * URIs with another authority or path get NO_MATCH (-1), which falls into the else branches
     * below.
     */
    private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("app.dorrotia.stickers.stickercontentprovider", metadataPath.first, metadataPath.second)
        addURI("app.dorrotia.stickers.stickercontentprovider", metadataIdPath.first, metadataIdPath.second)
        addURI("app.dorrotia.stickers.stickercontentprovider", stickersPath.first, stickersPath.second)
    }

    /**
     * runBlocking holds the calling thread until the suspend lookup finishes. For example,
     * metadata/packA matches code 2, and packA is read from lastPathSegment.
     */
    @Suppress("RedundantNullableReturnType")
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = runBlocking {
        when (uriMatcher.match(uri)) {
            metadataPath.second -> queryPacks(uri)
            metadataIdPath.second -> queryPackMetadata(uri)
            stickersPath.second -> queryStickers(uri)
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * The list from upsert becomes the cursor rows via buildCursor; the notification URI lets
     * observers of this URI be told of changes.
     */
    private suspend fun queryPacks(uri: Uri): Cursor =
        localDataSource.upsert()
            .let(stickerPackCursorBuilder::buildCursor)
            .also { cursor -> cursor.setNotificationUri(appContext().contentResolver, uri) }

    /**
     * Returns null when the URI has no last segment or the lookup finds nothing; otherwise the
     * single pack is wrapped in a list for buildCursor.
     */
    private suspend fun queryPackMetadata(uri: Uri): Cursor? {
        val packName = uri.lastPathSegment ?: return null
        return localDataSource.deleteByName(packName)
            ?.let { pack -> listOf(pack) }
            ?.let(stickerPackCursorBuilder::buildCursor)
            ?.also { cursor -> cursor.setNotificationUri(appContext().contentResolver, uri) }
    }

    /**
     * Builds one row per sticker, with an empty emoji column, or returns null when the name lookup
     * yields null.
     */
    private suspend fun queryStickers(uri: Uri): Cursor? {
        val stickerPackName = uri.lastPathSegment ?: return null
        return localDataSource.insertByName(stickerPackName)
            ?.let { stickers ->
                MatrixCursor(arrayOf("sticker_file_name", "sticker_emoji")).apply {
                    stickers.forEach { sticker ->
                        addRow(arrayOf(sticker.imageFileName, ""))
                    }
                    // Pad the pack to at least three rows
                    repeat((3 - stickers.size).coerceAtLeast(0)) {
                        // With 1 sticker, 3 - 1 = 2 placeholder rows are added; with 5, the -2 is
                        // raised to 0 and none are added.
                        addRow(arrayOf("placeholder", ""))
                    }
                }
            }
            ?.also { cursor -> cursor.setNotificationUri(appContext().contentResolver, uri) }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("Not supported")

    override fun getType(uri: Uri): String = when (uriMatcher.match(uri)) {
        metadataPath.second -> METADATA_DIR_TYPE
        metadataIdPath.second -> METADATA_ITEM_TYPE
        stickersPath.second -> STICKERS_DIR_TYPE
        else -> when { // .png and .webp for stickers
            // Only the text suffix is checked, without a dot, and only for URIs that matched no
            // pattern.
            uri.lastPathSegment?.endsWith("webp") == true -> "image/webp"
            uri.lastPathSegment?.endsWith("png") == true -> "image/png"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("Not supported")

    /**
     * No setup is needed here because the dependencies resolve lazily on first query.
     */
    override fun onCreate(): Boolean = true

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = throw UnsupportedOperationException("Not supported")

    /**
     * If the client passes the identifier of an asset, use [openAssetFile]
     * to return a child of files to the client.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        if (uri.pathSegments.size != 3 ||
            uri.pathSegments.first() != "stickers_asset" ||
            uri.pathSegments[1].isNullOrEmpty() ||
            uri.lastPathSegment.isNullOrEmpty()
        ) return null
        val assetIdentifier = uri.pathSegments[1]
        val assetFileName = uri.pathSegments[2]
        // Each segment must name a single entry, so neither can step up a directory or add nesting
        // when passed to getStickerDirectory.
        if (!isSingleFileName(assetIdentifier) || !isSingleFileName(assetFileName)) return null
        val assetPath = getStickerDirectory(
            appContext(),
            assetIdentifier,
            assetFileName
        ).absolutePath
        return try {
            val file = File(assetPath)
            // A length of -1 (UNKNOWN_LENGTH) makes the descriptor cover the whole file from
            // offset 0.
            AssetFileDescriptor(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, -1
            )
        } catch (e: Exception) {
            // Any failure to open the file, such as a missing file, is printed and reported to the
            // caller as null.
            e.printStackTrace()
            null
        }
    }

    /**
     * The final name check rejects anything File would reduce to a different last component. For
     * example, a.png passes, while ../a.png fails on '/'.
     */
    private fun isSingleFileName(segment: String): Boolean =
        segment != "." && segment != ".." &&
            !segment.contains('/') && !segment.contains('\\') &&
            !segment.contains('\u0000') && File(segment).name == segment

    /**
     * requireNotNull throws IllegalArgumentException if the provider has no context.
     */
    private fun appContext(): Context = requireNotNull(context)

    /**
     * Uses the global Koin instance, so GlobalContext.get throws IllegalStateException if Koin has
     * not been started.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
