/*
 * Drives MediaPickerActivity against an in-memory MediaStore. That MediaStore is a SQLite-backed
 * ContentProvider registered under the media authority and filled by putPng with real PNG files.
 * setUp registers the provider and grants the read permissions before Koin starts, so the picker's
 * queries reach this table. openPicker builds the activity, finds the GalleryFragment nested in
 * the gallery host, and lays the grid out at a fixed 480x800 so its tiles have view holders. The
 * tests then tap tiles or the toolbar and read the result the activity sets.
 */
package app.dorrotia.stickers.local_media_api.ui.picker_activity

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.DataLayerKoin
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The media picker lists the device's images (MediaStore) by album and hands the pick back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaPickerTest {

    /**
     * MediaStore's Files table in SQLite: it runs the repository's own queries and serves the files; an
     * app's new item (no `_data`) gets its file under shared storage's relative path, opened for writing.
     */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Each provider instance creates its own database in onCreate, so rows do not carry over
         * to a provider set up for a later test.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // create(null) opens a database with no backing file.
            db = SQLiteDatabase.create(null)
            // The columns use the MediaStore names the picker projects, selects and sorts by; a
            // query naming a column missing here makes SQLite throw.
            db.execSQL(
                "CREATE TABLE files(_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id INTEGER, bucket_display_name TEXT, " +
                    "mime_type TEXT, media_type INTEGER, _size INTEGER, date_modified INTEGER, duration INTEGER, _data TEXT, " +
                    "_display_name TEXT, relative_path TEXT)"
            )
            return true
        }

        /**
         * The uri is ignored: every query reads the one files table, and the caller's projection,
         * selection, arguments and sort are passed straight to SQLite.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            db.query("files", projection, selection, args, null, null, sort)

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values)
            // Rows from putPng carry _data. A row without it gets a path under external storage
            // built from relative_path and _display_name. For example, Pictures/App and a.png give
            // <external storage>/Pictures/App/a.png.
            if (!row.containsKey("_data")) {
                row.put("_data", File(Environment.getExternalStorageDirectory(), "${row.getAsString("relative_path")}/${row.getAsString("_display_name")}").path)
            }
            // The new row id is appended to the caller's uri, so openFile can find the row again
            // from the uri's last segment.
            return ContentUris.withAppendedId(uri, db.insert("files", null, row))
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // The row for the uri's id must exist, because getString reads the first row without
            // checking that moveToFirst found one.
            val path = db.query("files", arrayOf("_data"), "_id=?", arrayOf(uri.lastPathSegment), null, null, null)
                .use { it.moveToFirst(); it.getString(0) }
            // Creates missing parent folders so a newly inserted item's path can be opened for
            // writing.
            File(path).parentFile!!.mkdirs()
            // parseMode turns a mode string such as r or rw into ParcelFileDescriptor flags.
            return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
        }

        /**
         * Every uri reports image/png, whatever the row's mime_type column holds.
         */
        override fun getType(uri: Uri): String = "image/png"
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /** Puts a PNG of one colour into MediaStore, as the camera app or a download would. */
        fun putPng(context: Context, name: String, bucket: String, modified: Long, color: Int): String {
            // The PNG is written to the cache dir first, so its real length and path can go into
            // the row.
            val file = File(context.cacheDir, "$name.png")
            file.outputStream().use {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val values = ContentValues().apply {
                // bucket_id is derived from the album name, so images put under the same bucket
                // share one album.
                put("bucket_id", bucket.hashCode().toLong())
                put("bucket_display_name", bucket)
                put("mime_type", "image/png")
                // 1 is MediaStore's media_type value for images.
                put("media_type", 1)
                put("_size", file.length())
                put("date_modified", modified)
                put("_data", file.path)
            }
            // Returns the inserted row's content uri as a string, the form the tests compare
            // against the picker's imageUri and its result.
            return context.contentResolver.insert(MediaStore.Files.getContentUri("external"), values).toString()
        }

        /** Registers the MediaStore above and lets the app read images. */
        fun deviceWithMediaStore(context: Context) {
            // Binds the provider to the media authority that MediaStore content uris use, so the
            // app's resolver calls reach it.
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
            // Both read permissions are granted up front, so the picker can query without a
            // runtime request.
            shadowOf(context as android.app.Application).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            )
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        deviceWithMediaStore(context)
        DataLayerKoin.start(context, app.di6.appModule)
    }

    @After
    fun tearDown() = DataLayerKoin.stop(context)

    // Frames (layout, the spinner's selection) and Glide's loads need the clock to move on.
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(5) }

    private fun openPicker(limit: Int): Pair<MediaPickerActivity, GalleryFragment> {
        val intent = MediaPickerActivity.IntentHelper.createIntent(limit, context)
        val activity = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
        idle()
        // The gallery lives inside the host fragment tagged gallery. single() throws unless that
        // host holds exactly one child fragment.
        val host = activity.supportFragmentManager.findFragmentByTag("gallery")!!
        val gallery = host.childFragmentManager.fragments.single() as GalleryFragment
        gallery.binding.recyclerView.apply {
            // Measuring and laying out at a fixed size makes the RecyclerView bind its visible
            // rows, so tile() can find their view holders.
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        return activity to gallery
    }

    /**
     * Fails with a null assertion if the position has no laid-out view holder.
     */
    private fun tile(gallery: GalleryFragment, position: Int): View =
        gallery.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun imagesAreListedByAlbumAndOnePickIsReturned() {
        val older = putPng(context, "older", "Camera", 100, Color.RED)
        val newer = putPng(context, "newer", "Downloads", 200, Color.BLUE)
        val (activity, gallery) = openPicker(30)

        // "Recent" first, then one album per bucket, newest first.
        assertEquals(listOf("Recent", "Downloads", "Camera"), gallery.albumSpinnerAdapter.albums.map { it.name })
        // The grid: the camera tile, then both images.
        val items = gallery.imageAdapter.itemList
        // Position 0 is the camera placeholder, so image tiles start at 1: position 1 is the newer
        // image and 2 the older one.
        assertEquals(GalleryItem.PlaceholderItem, items[0])
        assertEquals(listOf(newer, older), items.drop(1).map { (it as GalleryItem.MediaItem).imageUri })
        // Three children: the placeholder and both images all fit in the 480x800 layout.
        assertEquals(3, gallery.binding.recyclerView.childCount)

        // Outside multi-select, a tap on position 2 returns the older image at once and finishes
        // the activity.
        tile(gallery, 2).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(older), MediaPickerActivity.ResultHelper.getSelectedMedia(shadowOf(activity).resultIntent))
    }

    @Test
    fun multiSelectStopsAtTheLimitAndAddReturnsTheSelection() {
        val first = putPng(context, "first", "Camera", 100, Color.RED)
        putPng(context, "second", "Camera", 200, Color.GREEN)
        // With two images sorted newest first, second is at position 1 and first at position 2;
        // the limit allows one pick.
        val (activity, gallery) = openPicker(1)
        val add = (gallery.binding.toolbar.toolbar as com.google.android.material.appbar.MaterialToolbar).menu.findItem(R.id.item_add)

        // Turning on multi-select shows the add action, and taps then toggle selection instead of
        // returning.
        gallery.binding.multiSelectToggleView.root.performClick()
        idle()
        assertTrue(add.isVisible)
        tile(gallery, 2).performClick()
        idle()
        // The add title carries the count as text: one selected image gives the label with "1".
        assertEquals(context.getString(R.string.screen_gallery_label_add_n, "1"), add.title)
        // A second pick is over the limit of one: refused with the message.
        tile(gallery, 1).performClick()
        idle()
        assertEquals(context.getString(R.string.screen_gallery_alert_selection_limit, "1"), ShadowToast.getTextOfLatestToast())
        // The refused tap leaves only the first pick selected.
        assertEquals(1, gallery.imageAdapter.selection.size)

        (gallery.binding.toolbar.toolbar as com.google.android.material.appbar.MaterialToolbar).menu
            .performIdentifierAction(R.id.item_add, 0)
        idle()
        assertEquals(listOf(first), MediaPickerActivity.ResultHelper.getSelectedMedia(shadowOf(activity).resultIntent))
    }
}
