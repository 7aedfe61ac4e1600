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

/** J3: the Explore page of MainActivity shows the feed of the sample data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class FeedFragmentTest {

    @Before
    fun setUp() { ShellKoin.start() }

    @After
    fun tearDown() = ShellKoin.stop()

    @Test
    fun exploreListsTheSampleSectionsAndPacks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val feed = main.pagerAdapter.getFragmentAtPosition(0) as FeedFragment
        val root = main.window.decorView
        assertTrue(texts(feed.requireView()).toString(), idleUntil(root) { "Котики" in texts(feed.requireView()) })
        val shown = texts(feed.requireView())
        // The sections row (the sample groups), the trend packs of the default section, the categories.
        assertTrue(shown.toString(), shown.containsAll(listOf("Trending", "Animals", "Memes", "Funny Cats", "Office Memes", "Fun", "Love")))
        assertTrue(shown.toString(), "Happy Dogs" !in shown)
    }
}
