package app.feed.ui

import android.os.Looper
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

/** J3: a category of the Explore feed opens its own FeedFragment with its packs. */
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
        assertTrue(idleUntil(root) { "Fun" in texts(feed.requireView()) })
        tap(feed.requireView(), "Fun")
        shadowOf(Looper.getMainLooper()).idle()
        val category = main.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single { it !== feed }
        assertEquals("cat-fun", category.requireArguments().getString(FeedFragment.ARG_CATEGORY_ID))
        // Its feed holds the packs of that category only.
        assertTrue(texts(category.requireView()).toString(), idleUntil(root) { "Office Memes" in texts(category.requireView()) })
        assertTrue("Котики" !in texts(category.requireView()))
    }
}
