package app.feed.ui

import android.os.Looper
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts

/** A category of the Explore feed opens its own FeedFragment with its packs, or the no-result text. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class OpenCategoryActionTest {

    @Before
    fun setUp() { ShellKoin.start() }

    @After
    fun tearDown() = ShellKoin.stop()

    @Test
    fun aCategoryOpensItsOwnFeed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val feed = main.pagerAdapter.getFragmentAtPosition(0) as FeedFragment
        val root = main.window.decorView
        /** Taps the category [name] in the Explore feed; its FeedFragment opens over the pager. */
        fun open(name: String): FeedFragment {
            assertTrue(idleUntil(root) { name in texts(feed.requireView()) })
            tap(feed.requireView(), name)
            shadowOf(Looper.getMainLooper()).idle()
            return main.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single { it !== feed }
        }
        val category = open("Fun")
        assertEquals("cat-fun", category.requireArguments().getString(FeedFragment.ARG_CATEGORY_ID))
        // Its feed holds the packs of that category only.
        assertTrue(texts(category.requireView()).toString(), idleUntil(root) { "Office Memes" in texts(category.requireView()) })
        assertTrue("Котики" !in texts(category.requireView()))

        // Back on the Explore feed, the sample "newyear" category (its New Year card) holds no pack:
        // once its title has loaded, the no-result text shows.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val empty = open("New Year")
        val noResult = main.getString(R.string.screen_latest_sticker_packs_no_result)
        assertTrue(texts(empty.requireView()).toString(), idleUntil(root) { texts(empty.requireView()).let { "New Year" in it && noResult in it } })
    }
}
