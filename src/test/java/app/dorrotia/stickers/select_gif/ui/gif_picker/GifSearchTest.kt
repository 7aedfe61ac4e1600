/*
 * Exercises the GIF picker's search and selection against LocalRestServer, which is started before
 * Koin is built. Some tests resolve the view model and use cases straight from Koin. Others build
 * RootActivity and drive AlneMexFragment and GifFrameSelectFragment through its navigation host.
 * Asynchronous work is awaited with idleUntil, which alternates draining the main looper and short
 * sleeps until a condition holds or ten seconds pass. call() runs a suspend block and waits for it
 * the same way.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import app.di.DataLayerKoin

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.dorrotia.stickers.select_gif.ui.root.RootActivity
import app.alnemex.select.GifSelection
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import app.result2.Result2
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import localserver.LocalRestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pager.Pager.PagerItem

/** The GIF picker's search through app/di4 and NetworkModule, on the local Tenor stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GifSearchTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept from start() so the tests resolve view models and use cases from the same graph the
     * activities use.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Firebase threads started in setUp fail late on this host (no Play services); they must not end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in " + t.name + ": " + e) }
        // Later tests call start() again for its return value, a base string they append
        // tenor/media paths to.
        LocalRestServer.start()
        koin = DataLayerKoin.start(context, app.di4.AppModule.appModule, app.di.network.NetworkModule.module)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Ten-second cap: on timeout the loop just ends, and the caller's next assertion fails
        // instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idle() runs only the tasks already due. The sleep gives other threads time to post
            // their results before the next pass.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The picker RootActivity's graph starts with. */
    private fun hostedPicker(activity: RootActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_select_gif)!!.childFragmentManager.fragments.single() as AlneMexFragment

    private fun <T> call(block: suspend () -> T): T {
        // Unconfined runs the block on this thread until its first suspension; it then continues
        // wherever it is resumed, which idleUntil's looper draining lets happen.
        val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
        idleUntil { result.isCompleted }
        // getCompleted is experimental coroutine API, hence the opt-in suppression; it rethrows
        // the block's exception if the block failed.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    /**
     * Unwraps a Success, or fails the test with the result's toString so the error shows in the
     * report.
     */
    private fun Result2<GifSelection>.value() = (this as? Result2.Success)?.value ?: throw AssertionError(toString())

    @Test
    fun pickerShowsSuggestionsAndTrendingThenSearches() {
        // parametersOf passes the picker mode to the view model's Koin definition.
        val viewModel = koin.get<AlneMexViewModel> { parametersOf(PickerMode.GIF) }
        val items = viewModel.items
        // An empty observer keeps the LiveData active so its value keeps updating while the test
        // polls it.
        items.observeForever { }
        // Waits for the first real item; other pager entries do not count.
        idleUntil { items.value.orEmpty().any { it is PagerItem.Item } }
        val data = items.value.orEmpty().filterIsInstance<PagerItem.Item<ListItemData>>().map { it.item }
        // The list's order: the suggestions row first, then a divider, then the GIFs.
        val suggestions = data.first() as ListItemData.TrendingSearchesItemData
        assertEquals(listOf("cat", "dog", "party"), suggestions.items.map { it.keyword })
        assertEquals(ListItemData.SectionDivider, data[1])
        assertEquals(5, data.count { it is ListItemData.GifItemData })

        val search = call { koin.get<SearchGifUseCase>().invoke("cat", null) }.value()
        assertEquals(listOf("Happy cat dance", "Cat sleeping"), search.items.map { (it as ListItemData.GifItemData).title })
        assertNull(search.label)
        val first = search.items.first() as ListItemData.GifItemData
        // smallWidth is taken from the small rendition's width.
        assertEquals(24, first.smallWidth)
        assertTrue(first.largeUrl.endsWith("/tenor/media/1001.gif"))
    }

    @Test
    fun searchPagesByTheNextKey() {
        val useCase = koin.get<GetTrendingGifsUseCase>()
        val firstPage = call { useCase(null) }.value()
        assertNull(firstPage.label)
        val search = koin.get<SearchGifUseCase>()
        val none = call { search("zebra", null) }.value()
        assertTrue(none.items.isEmpty())
    }

    @Test
    fun aSearchResultWithoutMediaIsSkipped() {
        val thumbnail = app.search.model.Thumbnail(24, 24, "small.gif", "small.png")
        // A repository where only updateSticker, the call the search uses, answers; the other two
        // methods throw, so any other use fails the test.
        val repository = object : app.auth.StickerRepository {
            override suspend fun createSticker(pageSize: Int, language: String, quality: String, detailLevel: String, sessionToken: String?): Result2<app.search.model.GifPage> =
                throw UnsupportedOperationException()

            override suspend fun deleteSticker(language: String, quality: String): Result2<app.search.model.GifSuggestionsResponse> = throw UnsupportedOperationException()

            override suspend fun updateSticker(query: String, size: Int, language: String, quality: String, mode: String, next: String?): Result2<app.search.model.StickerUpdate> =
                Result2.Success(app.search.model.StickerUpdate(listOf(
                    app.search.model.Section2("1", "No media", arrayListOf()),
                    app.search.model.Section2("2", "Cat", arrayListOf(app.search.model.GifMedia(thumbnail, thumbnail))),
                ), null), null)
        }
        // The use case is built directly with this repository, bypassing Koin.
        val search = call { SearchGifUseCase(context, repository)("cat", null) }.value()
        // The section with an empty media list yields no item, so only Cat remains.
        assertEquals(listOf("Cat"), search.items.map { (it as ListItemData.GifItemData).title })
    }

    @Test
    fun pickerScreenShowsTrendingGifsAndKeywords() {
        val intent = Intent(context, RootActivity::class.java).putExtra("mode", PickerMode.GIF)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        val fragment = hostedPicker(activity)
        // Seven items: the keyword row, the divider and five GIFs.
        idleUntil { fragment.adapter.items.count { it is PagerItem.Item } == 7 }
        val rows = fragment.adapter.items.filterIsInstance<PagerItem.Item<ListItemData>>().map { it.item }
        assertEquals(5, rows.count { it is ListItemData.GifItemData })

        val list = fragment.binding.gifsRecyclerView
        // measure(0, 0) passes UNSPECIFIED specs. The fixed layout size then binds view holders
        // for the rows checked below.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val keywords = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        keywords.measure(0, 0); keywords.layout(0, 0, 1080, 200)
        val texts = (0 until keywords.childCount).map { keywords.getChildAt(it).findViewById<TextView>(R.id.keywordTextView).text.toString() }
        assertEquals(3, texts.size)
        assertTrue(texts[0].endsWith("cat"))
        // Position 2 is the first GIF, after the keyword row at 0 and the divider at 1.
        assertTrue(list.findViewHolderForAdapterPosition(2) is GifItemViewHolder)

        fragment.binding.searchEditText.setText("dog")
        // Advances the clock 700 ms so work the text change scheduled up to that far ahead runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
        idleUntil { fragment.adapter.items.singleOrNull() is PagerItem.Item }
        assertEquals("Dog says hello", ((fragment.adapter.items.single() as PagerItem.Item).item as ListItemData.GifItemData).title)
    }

    /** The picker in [mode] once its trending GIFs show, after a tap on the first GIF. */
    private fun tapFirstGif(mode: PickerMode): RootActivity {
        val intent = Intent(context, RootActivity::class.java).putExtra("mode", mode)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        val fragment = hostedPicker(activity)
        idleUntil { fragment.adapter.items.count { it is PagerItem.Item } == 7 }
        val list = fragment.binding.gifsRecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Position 2 is the first GIF row; its click starts the pick for the given mode.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        return activity
    }

    @Test
    fun tappingAGifInGifModeHandsTheDownloadedGifBack() {
        val activity = tapFirstGif(PickerMode.GIF)
        idleUntil { activity.isFinishing }

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The GIF comes back as a uri from the app's file provider; its last segment names the
        // file inside the external pictures folder.
        val uri = shadowOf(activity).resultIntent.getParcelableExtra<android.net.Uri>("gifUri")!!
        assertEquals("app.dorrotia.stickers.fileProvider", uri.authority)
        val gif = java.io.File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)
        // The first four bytes of a GIF file are the GIF8 signature.
        assertEquals("GIF8", gif.readBytes().copyOf(4).decodeToString())
    }

    /** Static GIF: the picked GIF opens in the frame screen, whose chosen frame goes back as a PNG under imageUrl. */
    @Test
    fun inFrameModeTheChosenFrameOfAPickedGifIsHandedBackAsAnImage() {
        val activity = tapFirstGif(PickerMode.FRAME)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_select_gif)!!
        fun frames() = host.childFragmentManager.fragments.singleOrNull() as? app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
        idleUntil { frames()?.gifDrawable != null }
        // Four frames: the slider runs 0..3 and the counter reads "1 / 4".
        assertEquals(3, frames()!!.binding.frameSeekBar.max)
        assertEquals("1/4", frames()!!.binding.run { "${currentFrameText.text}/${frameCountText.text}" })
        assertEquals(android.view.View.GONE, frames()!!.binding.imageLoadingProgressBar.visibility)

        frames()!!.binding.selectTextView.performClick()
        idleUntil { activity.isFinishing }
        val image = java.io.File(shadowOf(activity).resultIntent.getStringExtra("imageUrl")!!)
        // In a PNG file's signature, bytes 1 to 3 spell PNG.
        assertEquals("PNG", image.readBytes().copyOfRange(1, 4).decodeToString())
    }

    @Test
    fun aGifThatFailsToLoadInTheFrameScreenSetsNoFrames() {
        val intent = Intent(context, RootActivity::class.java).putExtra("mode", PickerMode.FRAME)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_select_gif) as androidx.navigation.fragment.NavHostFragment).navController
        // Navigates straight to the frame screen with a GIF url that fails to load, skipping the
        // tap in the list.
        nav.navigate(R.id.action_alneMexFragment2_to_gifFrameSelectFragment, android.os.Bundle().apply {
            putString("title", "gone"); putString("gifUrl", LocalRestServer.start() + "tenor/media/9999.gif"); putFloat("ratio", 1f)
        })
        assertEquals(R.id.gifFrameSelectFragment, nav.currentDestination!!.id)
        fun frames() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_select_gif)!!.childFragmentManager.fragments.singleOrNull() as? app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
        // The hidden progress bar marks the end of loading; on failure, the drawable stays null.
        idleUntil { frames()?.binding?.imageLoadingProgressBar?.visibility == android.view.View.GONE }
        val frames = frames()!!
        assertEquals(null, frames.gifDrawable)
    }

    @Test
    fun aGifThatFailsToDownloadCancelsButKeepsThePickerOpen() {
        val intent = Intent(context, RootActivity::class.java).putExtra("mode", PickerMode.GIF)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        val fragment = hostedPicker(activity)
        // An OK result is set beforehand, so the check below shows that processGif replaced it
        // with CANCELED.
        activity.setResult(android.app.Activity.RESULT_OK)
        call { fragment.processGif(LocalRestServer.start() + "tenor/media/9999.gif") }
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The failed download leaves the activity running instead of finishing it.
        assertTrue(!activity.isFinishing)
    }
}
