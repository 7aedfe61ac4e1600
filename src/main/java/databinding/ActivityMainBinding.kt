/*
 * Holds the five views of the main screen that MainActivity passes in after inflating the layout;
 * it only stores them and hands back the ConstraintLayout as the root.
 */
package databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The views of layout activity_main that MainActivity keeps (it inflates and checks them itself). */
class ActivityMainBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val addFab: FloatingActionButton,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val fragmentViewPager: ViewPager2,
    @JvmField val mainNavigationView: BottomNavigationView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's root type to the ConstraintLayout given at construction.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
