package listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.textcolorpicker.TextColorPickerFragment
import fontpicker.FontPickerFragment

/**
 * Pages under the text field: an empty page where the keyboard shows, the color picker and the
 * font picker. The pages resolve their view models from the hosting TextSelectFragment's scope.
 */
class PickerPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    val keyboardPageIndex = 0
    val colorPageIndex = 1
    val fontPageIndex = 2

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        colorPageIndex -> TextColorPickerFragment()
        fontPageIndex -> FontPickerFragment()
        else -> Fragment()
    }
}
