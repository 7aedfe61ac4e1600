/*
 * Handles bottom navigation menu selections by switching the main activity's view pager page
 * without animation. The host is taken from the given listener, which must be a
 * NavItemSelectedListener whose target is a MainActivity, or the casts throw. Explore goes to page
 * 0, My stickers to the view model's position, and other items do nothing.
 */
package navigation

import android.view.MenuItem

import androidx.appcompat.view.menu.MenuBuilder
import androidx.viewpager2.widget.ViewPager2

import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import listeners.NavItemSelectedListener

class BottomNavListener(
    view: BottomNavigationView,
    private val itemSelectedListener: NavigationBarView.OnItemSelectedListener?,
) : MenuBuilder.Callback {
    @JvmField
    val navigationBar: NavigationBarView = view

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = itemSelectedListener
        // With no listener, selections are ignored.
        if (listener != null) {
            val navigationHost = (listener as NavItemSelectedListener).target as MainActivity
            when (item.itemId) {
                R.id.action_explore -> {
                    val viewPager: ViewPager2 = navigationHost.binding.fragmentViewPager
                    navigationHost.viewModel
                    // the explore page is the first page
                    viewPager.setCurrentItem(0, false)
                }

                R.id.action_my_stickers -> {
                    navigationHost.binding.fragmentViewPager.setCurrentItem(
                        navigationHost.viewModel.myStickersPosition,
                        false
                    )
                }
            }
        }

        // False on every path, so the menu treats the selection as unhandled.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
