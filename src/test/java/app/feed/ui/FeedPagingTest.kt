/*
 * Opens MainActivity on the shell's Koin setup with a feed page size of two, then scrolls the
 * Explore feed's Compose list until the next page's pack appears. The page size is a system
 * property, set before ShellKoin starts and cleared after it stops. The last checks read the
 * fragment's FeedViewModel state for three packs in order, with the sections row before the first
 * pack.
 */
package app.feed.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.nodes
import app.feed.ui.ComposeScreen.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Scrolling the Explore feed page of MainActivity to its end brings the next page (2 packs a page). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class FeedPagingTest {

    @Before
    fun setUp() {
        // Must be set before ShellKoin.start so the stubs it builds serve two packs a page.
        System.setProperty("stubs.feedPageSize", "2")
        ShellKoin.start()
    }

    @After
    fun tearDown() {
        ShellKoin.stop()
        System.clearProperty("stubs.feedPageSize")
    }

    @Test
    fun scrollingToTheEndShowsTheNextPageAfterTheLastPack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val feed = main.pagerAdapter.getFragmentAtPosition(0) as FeedFragment
        val view = feed.requireView()
        // Waits for the first page's second pack before any scrolling starts.
        assertTrue(idleUntil(main.window.decorView) { "Office Memes" in texts(view) })
        // The feed list scrolls down until the next page's pack shows.
        assertTrue(texts(view).toString(), idleUntil(main.window.decorView) {
            // The scrollable list is the first semantics node with a vertical scroll range; each
            // pass scrolls it 5000 px further until the next page's pack shows or idleUntil's 30 s
            // run out.
            val list = nodes(view).first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 5000f)
            "Funny Cats" in texts(view)
        })
        // ViewModelProvider(feed) returns the fragment's own FeedViewModel, so this is the same
        // state the screen drew.
        val items = ViewModelProvider(feed)[FeedViewModel::class.java].uiStateFlow.value.items
        assertEquals(listOf("Котики", "Office Memes", "Funny Cats"), items.filterIsInstance<FeedUiItem.StickerPack>().map { it.name })
        assertTrue(items.indexOfFirst { it is FeedUiItem.Sections } < items.indexOfFirst { it is FeedUiItem.StickerPack })
    }
}
