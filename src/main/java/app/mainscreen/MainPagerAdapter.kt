package app.mainscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import feed.FeedScreens
import profile.AnalyticsServiceProfile

/** The main pager: page 0 is the Explore feed, page 1 "My stickers" (the own profile). */
class MainPagerAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val profileScreens: AnalyticsServiceProfile,
    private val feedScreens: FeedScreens,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The page on which the create button shows. */
    @JvmField
    val markedPosition = 0

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) feedScreens.createFeedScreen() else profileScreens.createSession()

    /** The page's fragment once the pager has created it (FragmentStateAdapter tags it "f" + id). */
    fun getFragmentAtPosition(position: Int): Fragment? =
        fragmentManager.findFragmentByTag("f" + getItemId(position))
}
