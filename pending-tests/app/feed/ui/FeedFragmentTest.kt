package app.feed.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

/** J3: the Explore page of MainActivity shows the feed of the sample data; a category opens its own feed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class FeedFragmentTest {

    @Before
    fun setUp() { ShellKoin.start() }

    @After
    fun tearDown() = ShellKoin.stop()

    /**
     * Runs the main looper and draws [root] until [done] or 10 s (the stand-ins answer on their own
     * threads; Compose lays out a recomposed list when the window draws, which Robolectric only
     * does on request).
     */
    private fun idleUntil(root: View, done: () -> Boolean): Boolean {
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.draw(canvas)
            if (done()) return true
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return false
    }

    private fun nodes(view: View): List<SemanticsNode> = buildList {
        if (view is RootForTest) {
            fun walk(n: SemanticsNode) { add(n); n.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(nodes(view.getChildAt(i)))
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    private fun texts(view: View) = nodes(view).mapNotNull { it.text() }

    /** Taps the nearest clickable node holding [text]. */
    private fun tap(view: View, text: String) {
        var node: SemanticsNode? = nodes(view).first { it.text() == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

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
