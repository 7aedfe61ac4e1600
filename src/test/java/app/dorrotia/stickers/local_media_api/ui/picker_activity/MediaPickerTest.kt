package app.dorrotia.stickers.local_media_api.ui.picker_activity

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wc.SelectionState

/** J35: the media picker lists the device's images (MediaStore) and hands the pick back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaPickerTest {

    /** MediaStore's Files table: id, bucket, bucket name, MIME type, size, newest first. */
    class MediaStoreProvider : ContentProvider() {
        private val rows = listOf(
            listOf(5L, 20L, "Camera", "image/jpeg", 900L),
            listOf(4L, 30L, "Downloads", "image/gif", 500L),
            listOf(3L, 20L, "Camera", "video/mp4", 800L),
            listOf(2L, 20L, "Camera", "image/png", 0L),
            listOf(1L, 30L, "Downloads", "image/png", 400L),
        )
        private val columns = listOf("_id", "bucket_id", "bucket_display_name", "mime_type", "_size")

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            rows.filter { row ->
                (row[4] as Long) > 0 &&
                    (selection?.contains("media_type=1") != true || (row[3] as String).startsWith("image/")) &&
                    (selection?.contains("bucket_id=?") != true || row[1].toString() == args!![0])
            }.forEach { row -> cursor.addRow(projection!!.map { row[columns.indexOf(it)] }) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        startKoin {
            allowOverride(false)
            androidContext(RuntimeEnvironment.getApplication())
            modules(app.di6.appModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    @Test
    fun imagesAreListedByAlbumAndThePickIsReturned() {
        val intent = MediaPickerActivity.IntentHelper.createIntent(2, RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
        val state = activity.scope.get<SelectionState> { MediaPickerActivity.IntentHelper.parseArgs(intent) }
        assertEquals(2, state.selectionLimit)
        val gallery = activity.scope.get<GalleryViewModel> { parametersOf(state) }
        idle()

        // "Recent" first, then one album per bucket; the video and the empty file are left out.
        assertEquals(listOf("Recent", "Camera", "Downloads"), gallery.albums.value!!.map { it.name })
        gallery.loadAlbum(gallery.albums.value!![0])
        idle()
        val uris = gallery.items.value!!.map { (it as GalleryItem.MediaItem).imageUri }
        assertEquals(listOf(5L, 4L, 1L).map { "content://media/external/file/$it" }, uris)

        gallery.loadAlbum(gallery.albums.value!![2])
        idle()
        val downloads = gallery.items.value!!.map { it as GalleryItem.MediaItem }
        assertEquals(listOf("image/gif", "image/png"), downloads.map { it.mimeType })

        gallery.setMultiSelect(true)
        downloads.forEach(gallery::onItemClicked)
        gallery.onItemClicked(downloads[0])
        var picked: List<String>? = null
        gallery.selectedMedia.observeForever { picked = it }
        gallery.confirmSelection()
        val result = MediaPickerActivity.ResultHelper.createResult(picked!!)
        assertEquals(listOf(downloads[1].imageUri), MediaPickerActivity.ResultHelper.getSelectedMedia(result))
    }

    @Test
    fun nothingIsReturnedWithoutASelection() {
        val gallery = GalleryViewModel(SelectionState(1, wc.MediaSelectionType.ANIMATION), app.localmedia.ContentResolverMediaRepository(RuntimeEnvironment.getApplication()))
        idle()
        assertEquals(listOf("Recent", "Camera", "Downloads"), gallery.albums.value!!.map { it.name })
        var picked: List<String>? = null
        gallery.selectedMedia.observeForever { picked = it }
        gallery.setMultiSelect(true)
        gallery.confirmSelection()
        assertEquals(null, picked)
    }
}
