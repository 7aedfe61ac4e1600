/*
 * Checks the main screen's layout and MainPagerAdapter without the real feed and profile screens.
 * activity_main must hold every view id the binding looks up, and the adapter must put the feed at
 * page 0 and the profile at page 1. The pages come from stub factories returning plain fragments,
 * so only the factory each position uses is checked.
 */
package app.mainscreen

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.dorrotia.stickers.R
import feed.FeedScreens
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import profile.AnalyticsServiceProfile
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPagerAdapterTest {

    /**
     * Empty fragment types; the is checks below tell the two pages apart by them.
     */
    class FeedPage : Fragment()
    class ProfilePage : Fragment()

    @Test
    fun activityMainHasTheViewsTheBindingNeeds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        /**
         * The theme is set before inflating so themed attributes in the layout can resolve.
         */
        activity.setTheme(R.style.Theme_Stickers)
        val root = activity.layoutInflater.inflate(R.layout.activity_main, null, false)
        for (id in listOf(R.id.addFab, R.id.bottomCordinatorLayout, R.id.fragment_container,
                R.id.fragmentViewPager, R.id.mainBottomBar, R.id.mainNavigationView)) {
            // The resource name is the failure message, naming the id the layout lacks.
            assertNotNull(root.resources.getResourceName(id), root.findViewById(id))
        }
    }

    @Test
    fun pageZeroIsTheFeedAndTheOtherPageTheProfile() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = ViewPager2(activity).apply { id = R.id.fragmentViewPager }
        // The pager gets a fixed size; measuring and laying it out by hand lets ViewPager2 create
        // the current page's fragment.
        activity.setContentView(FrameLayout(activity).apply { addView(pager, 1080, 1920) })
        val adapter = MainPagerAdapter(
            activity.supportFragmentManager, activity.lifecycle,
            object : AnalyticsServiceProfile { override fun createSession(): Fragment = ProfilePage() },
            object : FeedScreens { override fun createFeedScreen(): Fragment = FeedPage() },
        )
        pager.adapter = adapter
        pager.measure(1080, 1920); pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adapter.getFragmentAtPosition(0) is FeedPage)

        // Page 1's fragment is created only after switching to it and laying out again.
        pager.setCurrentItem(1, false)
        pager.measure(1080, 1920); pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adapter.getFragmentAtPosition(1) is ProfilePage)
        // FragmentStateAdapter tags its fragments "f" plus the item id, so this proves the adapter
        // returns the very fragment the manager holds.
        assertSame(adapter.getFragmentAtPosition(1), activity.supportFragmentManager.findFragmentByTag("f1"))
    }
}
