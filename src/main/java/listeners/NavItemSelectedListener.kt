package listeners

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/**
 * The bottom bar's item listener; it carries the screen it belongs to, which BottomNavListener
 * reads as [target] to switch that screen's pager. Every item may be selected.
 */
class NavItemSelectedListener(@JvmField val target: Any) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean = true
}
