/*
 * Checks that MainActivity's pager follows bottom navigation. Each test starts the shell container
 * with a signed-in guest and stops it afterwards. After each change, the main looper is idled
 * before the pager is read. Explore sits at page 0, My stickers at the view model's position, and
 * openExplore returns to 0.
 */
package app.dorrotia.stickers.app.ui.screen.main

import android.os.Looper
import app.dorrotia.ui.StickerScreenFragment
import app.dorrotia.stickers.R
import app.feed.ui.FeedFragment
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

/** MainActivity with its bottom navigation and the pager of the feed and "My stickers". */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityTest {

    @Before
    fun setUp() { ShellKoin.start() }

    @After
    fun tearDown() = ShellKoin.stop()

    /**
     * Runs every queued main-looper task, so page switches posted by navigation are done before
     * the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startsOnTheFeedAndMyStickersSwitchesThePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        val pager = main.binding.fragmentViewPager
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.action_explore, main.binding.mainNavigationView.selectedItemId)
        assertTrue(main.pagerAdapter.getFragmentAtPosition(0) is FeedFragment)

        main.binding.mainNavigationView.selectedItemId = R.id.action_my_stickers
        idle()
        // The expected page comes from the view model, not a fixed number.
        assertEquals(main.viewModel.myStickersPosition, pager.currentItem)
        assertTrue(main.pagerAdapter.getFragmentAtPosition(pager.currentItem) is StickerScreenFragment)

        main.openExplore()
        idle()
        assertEquals(0, pager.currentItem)
    }
}
