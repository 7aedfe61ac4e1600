package listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import fontpicker.FontPickerFragment

/**
 * Pages under the text field: an empty page where the keyboard shows, the color picker and the
 * font picker. The pages resolve their view models from the hosting TextSelectFragment's scope.
 */
class PickerPagerAdapter(private val fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    val keyboardPageIndex = 0
    val colorPageIndex = 1
    val fontPageIndex = 2

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        // Made by the fragment manager's factory from its class name, as when it is restored.
        colorPageIndex -> fragmentManager.fragmentFactory
            .instantiate(Fragment::class.java.classLoader!!, "app.textcolorpicker.TextColorPickerFragment")
        fontPageIndex -> FontPickerFragment()
        else -> Fragment()
    }
}
